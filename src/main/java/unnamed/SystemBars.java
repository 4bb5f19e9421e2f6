/*
 * Template for drawing the page behind the system bars: setUp sets the colours and icon style, and
 * adjustLayout sets the cutout mode.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/** Edge-to-edge set-up of the status and navigation bars, one subclass per API level. */
public abstract class SystemBars {

    public abstract void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle,
                               Window window, View view, boolean statusBarDark, boolean navigationBarDark);

    /**
     * Does nothing by default; the API 28 and later subclasses set the cutout mode here.
     */
    public void adjustLayout(Window window) {
    }
}
