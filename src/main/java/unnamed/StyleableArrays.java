/*
 * Exposes the AlertDialog attribute array. When it is passed to obtainStyledAttributes, index i of
 * the result holds the attribute at index i here.
 */
package unnamed;

import app.koma.reader.R;

public final class StyleableArrays {
    /** android:layout, buttonIconDimen, buttonPanelSideLayout, listItemLayout, listLayout,
     *  multiChoiceItemLayout, showTitle, singleChoiceItemLayout (indices 0 to 7). */
    public static final int[] ALERT_DIALOG = R.styleable.AlertDialog;

    private StyleableArrays() {}
}
