package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class m00 extends MenuPopupBase implements a00 {
    public a00 menuCallback;
    public static final Method touchModalMethod;

    static {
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
    public final di createPopup(Context subMenuContext, boolean z) {
        l00 popup = new l00(subMenuContext, z);
        popup.setHoverListener(this);
        return popup;
    }

    @Override
    public final void f(xz menu, MenuItem item) {
        a00 callback = this.menuCallback;
        if (callback != null) {
            callback.f(menu, item);
        }
    }

    @Override
    public final void j(xz menu, b00 item) {
        a00 callback = this.menuCallback;
        if (callback != null) {
            callback.j(menu, item);
        }
    }

    public m00(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        super(context, set, defStyleAttr, defStyleRes);
    }
}
