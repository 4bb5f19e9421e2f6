/*
 * Static wrappers for String.startsWith and String.replace.
 */
package unnamed;

public final class TextUtils {
    private TextUtils() {}

    public static boolean startsWith(String text, String prefix) {
        return text.startsWith(prefix);
    }

    public static String replace(String text, String oldValue, String newValue) {
        // Replaces every occurrence of oldValue as literal text, not as a regular expression.
        return text.replace(oldValue, newValue);
    }
}
