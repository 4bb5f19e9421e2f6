/*
 * Small string helpers: whitespace trimming and blank checks, length capping, splitting on several
 * delimiters, and number parsing that returns null on failure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StringUtils {
    private StringUtils() {}

    /**
     * Trims by Character.isWhitespace from both ends. A null text throws NullPointerException, and
     * all-whitespace text gives an empty sequence.
     */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) start++;
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) end--;
        return text.subSequence(start, end);
    }

    public static boolean isBlank(CharSequence text) {
        return trim(text).length() == 0;
    }

    /** The first {@code n} characters of {@code text}. */
    public static String truncate(int n, String text) {
        // n must not be negative, or substring throws.
        return text.length() <= n ? text : text.substring(0, n);
    }

    /**
     * For example, "a,,b" with delimiters {","} gives ["a", "", "b"], "a," gives ["a", ""], and
     * empty text gives [""]. At each position the delimiters are tried in array order and the
     * first match wins, so a longer delimiter must come before a shorter one it starts with.
     */
    public static List<String> split(String text, String[] delimiters) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            for (String delimiter : delimiters) {
                if (text.startsWith(delimiter, i)) {
                    parts.add(text.substring(start, i));
                    start = i + delimiter.length();
                    // Moves i to the last character of the matched delimiter, so the loop's
                    // increment resumes just after it.
                    i = start - 1;
                    break;
                }
            }
        }
        parts.add(text.substring(start));
        return parts;
    }

    public static Long toLongOrNull(String text) {
        try {
            // Null text and malformed text both give null.
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
