package unnamed;

import android.app.Dialog;
import android.content.Context;

/** A dialog whose window set-up goes through its {@link Delegate}. */
public class o2 extends Dialog {
    private Delegate delegate;

    public o2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public Delegate d() {
        if (delegate == null) {
            delegate = new Delegate();
        }
        return delegate;
    }

    public final class Delegate {
        /** Requests a window feature (e.g. {@link android.view.Window#FEATURE_NO_TITLE}). */
        public boolean g(int featureId) {
            return requestWindowFeature(featureId);
        }
    }
}
