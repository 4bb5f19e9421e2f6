/*
 * Holds a built intent and its start-options bundle, both exactly as given to the constructor.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

/** A built Custom Tab: the intent, and the start options ({@code null}: no animation). */
public final class CustomTabsIntent {

    public final Intent intent;
    public final Bundle extras;

    public CustomTabsIntent(Intent intent, Bundle extras) {
        this.intent = intent;
        this.extras = extras;
    }
}
