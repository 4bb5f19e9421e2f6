/*
 * Base for menu popups built on the framework ListPopupWindow, where each subclass supplies the
 * drop-down list view that the popup fills and shows.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListPopupWindow;

/** A list popup for menus; subclasses make the drop-down list it shows. */
public abstract class MenuPopupBase extends ListPopupWindow {
    public MenuPopupBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public abstract DropDownListView createDropDownListView(Context context, boolean hijackFocus);
}
