/*
 * Runs the API 28 set-up and then turns off the system's contrast protection on both bars, so the
 * clear colours chosen earlier stay clear.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/** From API 29 the system would add its own contrast scrim: turned off, the bars stay clear. */
public class SystemBarsApi29 extends SystemBarsApi28 {

    @Override
    public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle,
                      Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        super.setUp(statusBarStyle, navigationBarStyle, window, view, statusBarDark, navigationBarDark);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
