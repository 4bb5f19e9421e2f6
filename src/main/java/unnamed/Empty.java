/*
 * An immutable empty list of strings whose get always throws IndexOutOfBoundsException.
 */
package unnamed;

import java.util.AbstractList;

/** An empty list. */
public final class Empty extends AbstractList<String> {
    /**
     * One instance serves every caller, since the list holds no state.
     */
    public static final Empty INSTANCE = new Empty();

    private Empty() {}

    @Override
    public String get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
