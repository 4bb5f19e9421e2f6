/*
 * Builds a script when constructed and, when run, evaluates it in the activity's current WebView.
 */
package unnamed;

import app.koma.reader.MainActivity;
import app.koma.reader.RustWebView;

/** Runs a script in the page (on the UI thread). */
public final class ScriptAction implements Runnable {

    private final MainActivity activity;
    private final String script;

    /** Kind 0: {@code text} is a JSON-quoted push for __komaOnPush; kind 3: {@code text} is the script. */
    public ScriptAction(MainActivity activity, String text, int kind) {
        this.activity = activity;
        // Any kind other than 0 uses text as the script itself. For kind 0 with text {"a":1}, the
        // script is window.__komaOnPush && window.__komaOnPush({"a":1});, and the guard skips the
        // call when the page has no handler.
        this.script = kind == 0 ? "window.__komaOnPush && window.__komaOnPush(" + text + ");" : text;
    }

    @Override
    public void run() {
        RustWebView webView = activity.webView;
        if (webView != null) {
            // If the WebView is gone the script is dropped; the null callback discards its result.
            webView.evaluateJavascript(script, null);
        }
    }
}
