/*
 * Checks and requests permissions for the app's own process.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class PermissionUtils {
    private PermissionUtils() {}

    public static int checkSelfPermission(Context context, String permission) {
        // Checks against this process's pid and uid; the result is
        // PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The answer arrives later in the activity's onRequestPermissionsResult, with the same
        // requestCode.
        activity.requestPermissions(permissions, requestCode);
    }
}
