/*
 * Installs a window-insets listener on a view and also keeps it in ViewTags' listener map, keyed
 * by that view.
 */
package unnamed;

import android.view.View;

public final class WindowInsetsHelper {
    private WindowInsetsHelper() {}

    public static void setListener(View view, View.OnApplyWindowInsetsListener listener) {
        ViewTags.listeners.put(view, listener);
        view.setOnApplyWindowInsetsListener(listener);
    }
}
