/*
 * Default edge-to-edge set-up for the oldest API levels. It colours the bars, lays the page out
 * behind both, and on API 23 and later darkens the status bar icons over a light page.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

/** Edge to edge before API 26: the window lays out behind clear bars; only the status bar's icons can turn dark (23+). */
public class SystemBarsBase extends SystemBars {

    @Override
    public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle,
                      Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        boolean lightStatusIcons = Build.VERSION.SDK_INT >= 23;
        // On API 23 and later the status bar is always clear; below that, a light status bar gets
        // the scrim because its icons cannot turn dark.
        window.setStatusBarColor(statusBarStyle.colorFor(statusBarDark || lightStatusIcons));
        // The navigation bar is clear only when it is dark; a light one gets the scrim.
        window.setNavigationBarColor(navigationBarStyle.colorFor(navigationBarDark));
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (!statusBarDark && lightStatusIcons) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // Replaces every system UI flag, not only the ones built here.
        view.setSystemUiVisibility(flags);
    }
}
