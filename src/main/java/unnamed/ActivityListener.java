/*
 * Does two jobs for MainActivity: it turns the camera's result into a call on the page, and it
 * pads a view by the system bar insets. onActivityResult takes and clears activity.cameraFile. It
 * reads the photo into a base64 JPEG data URL for window.__komaCameraReady, or on any failure
 * passes a JSON-quoted message to window.__komaCameraError. The file is deleted in every case, and
 * the chosen script runs through ScriptAction.
 */
package unnamed;

import android.graphics.Insets;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.WindowInsets;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import app.koma.reader.MainActivity;

/** Takes the camera's result to the page, and pads the content view by the system bars. */
public final class ActivityListener implements View.OnApplyWindowInsetsListener {

    private final MainActivity activity;

    public ActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    /** The camera's result: the photo in {@code activity.cameraFile} goes to the page as a data URL. */
    public void onActivityResult(Boolean saved) {
        File photo = activity.cameraFile;
        // Cleared before the read, so a later result never sees this photo's file again.
        activity.cameraFile = null;
        String script;
        try {
            // A cancelled capture, a missing file and an empty file all take the error path with
            // the same message.
            if (!Boolean.TRUE.equals(saved) || photo == null || photo.length() == 0) {
                throw new IOException("No se tomó ninguna foto");
            }
            // NO_WRAP keeps the base64 text on one line, and the base64 alphabet has no quote, so
            // the URL can sit unescaped inside the single-quoted script literal.
            String dataUrl = "data:image/jpeg;base64,"
                + Base64.encodeToString(FileUtils.readBytes(photo), Base64.NO_WRAP);
            script = "window.__komaCameraReady && window.__komaCameraReady('" + dataUrl + "');";
        } catch (Exception e) {
            String message = e.getLocalizedMessage();
            script = "window.__komaCameraError && window.__komaCameraError("
                + JSONObject.quote(message != null ? message : "No se pudo leer la foto") + ");";
        } finally {
            if (photo != null) photo.delete();
        }
        new ScriptAction(activity, script, 3).run();
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // From API 30 the system bars are read through WindowInsets.Type; older versions use the
        // per-side getters.
        if (Build.VERSION.SDK_INT >= 30) {
            Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        } else {
            view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }
        return insets;
    }
}
