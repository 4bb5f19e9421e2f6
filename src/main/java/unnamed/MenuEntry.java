/*
 * Wraps a framework menu item so a menu list can show it, using the item's title as its text.
 */
package unnamed;

import android.view.MenuItem;

/** An item of a {@link MenuAdapter} menu, showing a framework menu item. */
public final class MenuEntry {
    public final MenuItem item;

    public MenuEntry(MenuItem item) {
        this.item = item;
    }

    @Override
    public String toString() {
        // String.valueOf turns a null title into the text "null" instead of throwing.
        return String.valueOf(item.getTitle());
    }
}
