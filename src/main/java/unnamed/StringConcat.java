/*
 * Appends two strings to a builder the caller passes in and returns the whole text.
 */
package unnamed;

public final class StringConcat {
    private StringConcat() {}

    /** Appends {@code a} and {@code b} to {@code builder} and returns its text. */
    public static String join(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
