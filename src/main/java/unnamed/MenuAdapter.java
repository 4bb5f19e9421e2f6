/*
 * An ArrayAdapter of MenuEntry items drawn with the platform's one-line list item layout, so each
 * row shows the entry's toString.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/** A menu shown in a drop-down list: it is the list's adapter, one row per item. */
public final class MenuAdapter extends ArrayAdapter<MenuEntry> {
    public MenuAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }
}
