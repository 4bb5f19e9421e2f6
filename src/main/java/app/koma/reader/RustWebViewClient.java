/*
 * A WebViewClient that only carries a label, fixed at construction.
 */
package app.koma.reader;

import android.webkit.WebViewClient;

/** The web view's client; {@code label} names the web view to the Rust core. */
public class RustWebViewClient extends WebViewClient {

    public final String label;

    public RustWebViewClient(String label) {
        this.label = label;
    }
}
