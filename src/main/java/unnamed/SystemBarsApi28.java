/*
 * Adds display-cutout handling to the API 26 set-up, letting the page lay out into short-edge
 * cutouts.
 */
package unnamed;

import android.view.Window;
import android.view.WindowManager;

/** From API 28 the page also lays out into the short-edge display cutouts. */
public class SystemBarsApi28 extends SystemBarsApi26 {

    @Override
    public void adjustLayout(Window window) {
        setCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
    }

    protected static void setCutoutMode(Window window, int mode) {
        // Reads, changes and writes back the window attributes; the change takes effect only once
        // setAttributes runs.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.layoutInDisplayCutoutMode = mode;
        window.setAttributes(attributes);
    }
}
