// Stands in for appcompat's AlertController.RecycleListView (the dialog's list), which sits in a
// non-public class that javac can't import by that name. Its binary name matches, so layouts naming
// androidx.appcompat.app.AlertController$RecycleListView inflate this class.
package androidx.appcompat.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AlertController$RecycleListView extends ListView {
    /**
     * Unlike appcompat, this ignores the paddingTopNoTitle and paddingBottomNoButtons attributes.
     */
    public AlertController$RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
