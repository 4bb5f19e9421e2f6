/*
 * Throws an IllegalArgumentException with the given message, so the method never returns normally.
 */
package unnamed;

public final class Diagnostics {
    private Diagnostics() {}

    public static void raiseIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
