/*
 * Null-safe equality through Objects.equals, plus an int clamp: clamp(12, 0, 10) gives 10, and
 * clamp(-3, 0, 10) gives 0.
 */
package unnamed;

import java.util.Objects;

public final class MathUtils {
    private MathUtils() {}

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
