/*
 * Extends the pre-26 set-up: once that has run, the navigation bar is made clear, and its icons
 * turn dark when the bar is light.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/** From API 26 the navigation bar's icons can turn dark too, so it stays clear. */
public class SystemBarsApi26 extends SystemBarsBase {

    @Override
    public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle,
                      Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        // Must run first, because the base set-up replaces all system UI flags and would drop the
        // flag added below.
        super.setUp(statusBarStyle, navigationBarStyle, window, view, statusBarDark, navigationBarDark);
        // Overrides the scrim the base set-up may have chosen for a light navigation bar.
        window.setNavigationBarColor(navigationBarStyle.colorFor(true));
        if (!navigationBarDark) {
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}
