/*
 * A WebView that turns on JavaScript and DOM storage in its constructor, so every instance can run
 * script-driven pages that use web storage.
 */
package app.koma.reader;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The app's web view, with JavaScript and DOM storage on. */
public class RustWebView extends WebView {

    public RustWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
