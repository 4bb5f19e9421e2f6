/*
 * Picks a bar's colour: clear when the bar's icons can match the page, otherwise the shared scrim.
 */
package unnamed;

import android.graphics.Color;

/** Colours of one system bar drawn over the page. */
public final class SystemBarStyle {

    /** The bar's colour while its icons can follow the page. */
    public final int color = Color.TRANSPARENT;
    /** The bar's colour while they can't (see {@link WindowConfig#scrimColor}). */
    public final int scrim = WindowConfig.scrimColor;

    public int colorFor(boolean iconsFollowPage) {
        // For example, colorFor(true) gives transparent and colorFor(false) gives
        // WindowConfig.scrimColor.
        return iconsFollowPage ? color : scrim;
    }
}
