/*
 * Copies the last n elements of a list into a new ArrayList, and gives the whole list when n
 * exceeds its size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {
    private ListUtils() {}

    /** The last {@code n} elements of {@code list}, in order. */
    public static <T> List<T> takeLast(int n, List<T> list) {
        // For example, with size 5 and n 2 the copy holds indices 3 and 4, while n 9 moves the
        // start back to 0.
        return new ArrayList<>(list.subList(Math.max(0, list.size() - n), list.size()));
    }
}
