/*
 * A Runnable that calls MainActivity.KomaAndroidBridge.callOpenLiveCamera with the activity and
 * uri it was built with; kind is ignored.
 */
package unnamed;

import android.net.Uri;

import app.koma.reader.MainActivity;

/** Opens the camera for {@code uri} on the UI thread (kind 4, the only one used). */
public final class CameraAction implements Runnable {

    private final MainActivity activity;
    private final Uri uri;

    public CameraAction(int kind, MainActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        MainActivity.KomaAndroidBridge.callOpenLiveCamera(activity, uri);
    }
}
