/*
 * A menu popup whose drop-down lists report pointer hover back to it, and which passes those
 * reports on to an optional menuCallback. createDropDownListView makes each list and registers the
 * popup as its hover listener, so hover events go from list to popup to callback. The class also
 * looks up a reflective handle to PopupWindow's setTouchModal, once when the class loads, and only
 * on API 28 and below.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class MenuPopupWindow extends MenuPopupBase implements MenuItemHoverListener {
    /**
     * Receives the hover events passed on from the lists; while this is null they are dropped.
     */
    public MenuItemHoverListener menuCallback;
    public static final Method touchModalMethod;

    static {
        // Stays null on API 29 and above, or when the lookup fails, so any use of touchModalMethod
        // must check for null first.
        Method declaredMethod = null;
        try {
            if (Build.VERSION.SDK_INT <= 28) {
                declaredMethod = PopupWindow.class.getDeclaredMethod("setTouchModal", Boolean.TYPE);
            }
        } catch (NoSuchMethodException unused) {
            Log.i("MenuPopupWindow", "Could not find method setTouchModal() on PopupWindow. Oh well.");
        }
        touchModalMethod = declaredMethod;
    }

    @Override
    public final DropDownListView createDropDownListView(Context subMenuContext, boolean hijackFocus) {
        MenuDropDownListView listView = new MenuDropDownListView(subMenuContext, hijackFocus);
        // This registration is what sends the list's hover events through onItemHoverExit and
        // onItemHoverEnter below.
        listView.setHoverListener(this);
        return listView;
    }

    @Override
    public final void onItemHoverExit(MenuAdapter menu, MenuItem item) {
        // The field is read once into a local, so the null check and the call use the same
        // listener even if the field changes between them.
        MenuItemHoverListener callback = this.menuCallback;
        if (callback != null) {
            callback.onItemHoverExit(menu, item);
        }
    }

    @Override
    public final void onItemHoverEnter(MenuAdapter menu, MenuEntry item) {
        MenuItemHoverListener callback = this.menuCallback;
        if (callback != null) {
            callback.onItemHoverEnter(menu, item);
        }
    }

    public MenuPopupWindow(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        super(context, set, defStyleAttr, defStyleRes);
    }
}
