/*
 * Holds the views, icon, adapter and buttons of an alert dialog, plus layout resource ids read
 * once from the dialog's styled attributes. The constructor keeps the dialog through a
 * WeakReference inside a WeakHolder, reads the StyleableArrays.ALERT_DIALOG attributes, and asks
 * the dialog's delegate for a window with no title. inflateStub picks which of two candidate views
 * becomes a panel's container.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

public final class AlertController {
    public CharSequence customTitle;
    public AlertController$RecycleListView listView;
    public Button button;
    public Button negativeButton;
    public Button neutralButton;
    public NestedScrollView scrollView;
    public Drawable icon;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public View customView;
    public ListAdapter adapter;
    public int checkedItem = -1;
    /**
     * One listener serves all three buttons and dismisses the dialog when any of them is clicked.
     */
    public final DialogButtonListener listener = new DialogButtonListener(1, this);
    public final Context context;
    public final DelegateDialog dialog;
    public final Window window;
    public final WeakHolder buttonHandlerRef;
    public final int buttonPanelLayoutRes;
    public final int listLayoutRes;
    public final int itemLayoutRes;
    public final int extraLayoutRes;
    public final boolean showTitle;

    public AlertController(Context context, DelegateDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        WeakHolder holder = new WeakHolder();
        holder.reference = new WeakReference<>(dialog);
        this.buttonHandlerRef = holder;
        // The indices passed to the getters below are positions in StyleableArrays.ALERT_DIALOG. A
        // missing attribute gives resource id 0, and for showTitle it gives true.
        TypedArray attributes = context.obtainStyledAttributes(null, StyleableArrays.ALERT_DIALOG, 2130903081, 0);
        this.buttonPanelLayoutRes = attributes.getResourceId(0, 0);
        attributes.getResourceId(2, 0);
        this.listLayoutRes = attributes.getResourceId(4, 0);
        attributes.getResourceId(5, 0);
        this.itemLayoutRes = attributes.getResourceId(7, 0);
        this.extraLayoutRes = attributes.getResourceId(3, 0);
        this.showTitle = attributes.getBoolean(6, true);
        attributes.getDimensionPixelSize(1, 0);
        // recycle hands the TypedArray back to the framework, so no read may follow it.
        attributes.recycle();
        // Asks for FEATURE_NO_TITLE through the delegate; window features must be requested before
        // the dialog's content view is set.
        dialog.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    // Returns the preferred view (inflating a stub), detaching the fallback when both exist.
    public static ViewGroup inflateStub(View view, View view2) {
        // When there is no preferred view, the fallback is used, inflated first if it is still a
        // stub.
        if (view == null) {
            if (view2 instanceof ViewStub) {
                return (ViewGroup) ((ViewStub) view2).inflate();
            }
            return (ViewGroup) view2;
        }
        // When both views exist, the fallback is removed from its parent, so it never shows next
        // to the preferred view.
        if (view2 != null) {
            ViewParent parent = view2.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view2);
            }
        }
        // A ViewStub replaces itself in its parent with the inflated layout, and that layout's
        // root must be a ViewGroup or the cast fails.
        if (view instanceof ViewStub) {
            return (ViewGroup) ((ViewStub) view).inflate();
        }
        return (ViewGroup) view;
    }
}
