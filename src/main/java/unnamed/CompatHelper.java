/*
 * Starts a service in the way each API level allows: startForegroundService from API 26, which
 * obliges the service to call startForeground soon, and startService before that.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class CompatHelper {
    private CompatHelper() {}

    /** Starts a service that will go to the foreground (a plain start before API 26). */
    public static void startForegroundCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
