/*
 * A Dialog that creates its Delegate on the first getDelegate call and reuses it afterwards; the
 * delegate passes window feature requests straight to the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

/** A dialog whose window set-up goes through its {@link Delegate}. */
public class DelegateDialog extends Dialog {
    private Delegate delegate;

    public DelegateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public Delegate getDelegate() {
        if (delegate == null) {
            delegate = new Delegate();
        }
        return delegate;
    }

    public final class Delegate {
        /** Requests a window feature (e.g. {@link android.view.Window#FEATURE_NO_TITLE}). */
        public boolean requestWindowFeature(int featureId) {
            return DelegateDialog.this.requestWindowFeature(featureId);
        }
    }
}
