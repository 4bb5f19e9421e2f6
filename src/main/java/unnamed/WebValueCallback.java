/*
 * Receives the JSON-encoded result of the page's back-press script and sends the app to the
 * background when the page did not handle the press.
 */
package unnamed;

import android.webkit.ValueCallback;

import app.koma.reader.MainActivity;

/** The page's answer to a back press: when it did not handle it, the app moves to the back. */
public final class WebValueCallback implements ValueCallback<String> {

    private final MainActivity activity;

    public WebValueCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(String value) {
        // The result is JSON-encoded, so a string arrives with its quotes. Any other value, such
        // as true, counts as handled.
        if (value == null || value.equals("\"NO_HANDLER\"") || value.equals("false") || value.equals("null")) {
            // Passing true makes this work even when the activity is not the root of its task.
            activity.moveTaskToBack(true);
        }
    }
}
