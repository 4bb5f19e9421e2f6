/*
 * A ListView for drop-downs with no cache colour hint. With hijackFocus on, it reports window
 * focus, focus and hasFocus as true whatever its real state.
 */
package unnamed;

import android.content.Context;
import android.widget.ListView;

/** The list of a drop-down; with {@code hijackFocus} it acts focused while its popup has the focus. */
public class DropDownListView extends ListView {
    private final boolean hijackFocus;

    public DropDownListView(Context context, boolean hijackFocus) {
        super(context, null, android.R.attr.dropDownListViewStyle);
        this.hijackFocus = hijackFocus;
        setCacheColorHint(0);
    }

    @Override
    public boolean hasWindowFocus() {
        // With hijackFocus false, each of the three calls gives the framework's own answer.
        return hijackFocus || super.hasWindowFocus();
    }

    @Override
    public boolean isFocused() {
        return hijackFocus || super.isFocused();
    }

    @Override
    public boolean hasFocus() {
        return hijackFocus || super.hasFocus();
    }
}
