// Stands in for the app's Rust core, a native library that can't be had here:
// each IPC message from the page is only logged (tag "Rust").
package app.koma.reader;

import android.util.Log;

public final class Rust {

    public static final String TAG = "Rust";

    private Rust() {}

    public static void ipc(int webViewId, String label, String message) {
        Log.i(TAG, label + "#" + webViewId + ": " + message);
    }
}
