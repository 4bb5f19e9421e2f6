/*
 * Weak map from each view to its insets listener; an entry disappears once its view is
 * garbage-collected.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

/** The insets listener set on each view by {@link WindowInsetsHelper}. */
public final class ViewTags {
    private ViewTags() {}

    public static final WeakHashMap<View, View.OnApplyWindowInsetsListener> listeners = new WeakHashMap<>();
}
