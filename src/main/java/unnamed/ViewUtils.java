/*
 * Asks the framework to dispatch window insets to a view again.
 */
package unnamed;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {}

    /** Asks for the window insets to be dispatched to {@code view} again. */
    public static void requestInsets(View view) {
        view.requestApplyInsets();
    }
}
