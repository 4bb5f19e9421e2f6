/*
 * Callbacks a menu list fires as the pointer moves off one item and onto another.
 */
package unnamed;

import android.view.MenuItem;

/** Told when the pointer leaves or enters a menu item. */
public interface MenuItemHoverListener {
    void onItemHoverExit(MenuAdapter menu, MenuItem item);

    void onItemHoverEnter(MenuAdapter menu, MenuEntry item);
}
