/*
 * Builds a VIEW intent that carries a session extra with a null binder. At build time it adds the
 * extras bundle and wraps the intent with null start options.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

/** Builds a Custom Tab intent: a VIEW intent marked by the session extra. */
public final class CustomTabsBuilder {

    public final Intent intent = new Intent(Intent.ACTION_VIEW);
    /** The default colour scheme's extras. */
    public Bundle extras = new Bundle();

    public CustomTabsBuilder() {
        Bundle session = new Bundle();
        session.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(session);
    }

    public CustomTabsIntent build() {
        intent.putExtras(extras);
        return new CustomTabsIntent(intent, null);
    }
}
