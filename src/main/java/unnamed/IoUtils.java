package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.Closeable;

public final class IoUtils {
    private IoUtils() {}

    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /** Closes {@code closeable}; a failure to close is added to {@code cause} when there is one. */
    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            if (cause != null) cause.addSuppressed(closeFailure);
        }
    }
}
