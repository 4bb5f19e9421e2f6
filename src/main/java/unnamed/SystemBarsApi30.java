/*
 * Replaces the whole earlier set-up on API 30 and later, without calling super. It stops the
 * window fitting the bars, makes both bars clear, turns off contrast protection, and sets the icon
 * colours through the insets controller instead of system UI flags. adjustLayout lets the page use
 * cutouts on every edge.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

/** From API 30: the window stops fitting the bars, and the insets controller sets the icons. */
public class SystemBarsApi30 extends SystemBarsApi29 {

    @Override
    public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle,
                      Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(statusBarStyle.colorFor(true));
        window.setNavigationBarColor(navigationBarStyle.colorFor(true));
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
        WindowInsetsController controller = window.getInsetsController();
        // With no controller, the icon colours are left as they were.
        if (controller != null) {
            // A bar's light-appearance bit is set only when that bar is not dark. For example,
            // statusBarDark true and navigationBarDark false gives just
            // APPEARANCE_LIGHT_NAVIGATION_BARS.
            int appearance = (statusBarDark ? 0 : WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
                | (navigationBarDark ? 0 : WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            // The mask limits the change to these two bits, so other appearance bits keep their
            // values.
            controller.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
        }
    }

    @Override
    public void adjustLayout(Window window) {
        setCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS);
    }
}
