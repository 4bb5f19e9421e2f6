/*
 * Tracks which menu entry the hover pointer is over and tells the hover listener of each change:
 * first an exit for the old entry, then an enter for the new one. This applies only when a
 * listener is set and the adapter is a MenuAdapter. The event always goes on to the normal
 * ListView handling.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/** A menu's drop-down list that tells its hover listener which item the pointer is over. */
public final class MenuDropDownListView extends DropDownListView {
    private MenuItemHoverListener hoverListener;
    private MenuEntry hovered;

    public MenuDropDownListView(Context context, boolean hijackFocus) {
        super(context, hijackFocus);
    }

    public void setHoverListener(MenuItemHoverListener listener) {
        this.hoverListener = listener;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (hoverListener != null && getAdapter() instanceof MenuAdapter) {
            MenuAdapter menu = (MenuAdapter) getAdapter();
            MenuEntry item = null;
            // A hover exit leaves the new entry null, so leaving the list sends one exit and no
            // enter.
            if (event.getAction() != MotionEvent.ACTION_HOVER_EXIT) {
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (position != INVALID_POSITION) {
                    item = menu.getItem(position);
                }
            }
            // Entries are compared by reference, so moves within the same row send nothing.
            if (item != hovered) {
                if (hovered != null) {
                    hoverListener.onItemHoverExit(menu, hovered.item);
                }
                hovered = item;
                if (item != null) {
                    hoverListener.onItemHoverEnter(menu, item);
                }
            }
        }
        return super.onHoverEvent(event);
    }
}
