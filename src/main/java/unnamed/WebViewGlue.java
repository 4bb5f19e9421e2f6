/*
 * Wraps the provider that androidx.webkit's glue communicator builds for a given WebView. It
 * raises a shared flag once the factory lookup has returned.
 */
package unnamed;

import android.webkit.WebView;

import androidx.webkit.internal.WebViewGlueCommunicator;
import androidx.webkit.internal.WebViewProviderFactory;

/** Reaches the WebView APK's support-library glue through androidx.webkit's provider factory. */
public final class WebViewGlue {
    /** True once the provider factory has been loaded from the WebView APK. */
    public static volatile boolean ready;

    private WebViewGlue() {}

    /**
     * The flag is set only after getFactory returns, so a lookup that throws leaves it unchanged.
     * Each call asks the factory for a new provider.
     */
    public static ProviderAdapter providerFor(WebView webView) {
        WebViewProviderFactory factory = WebViewGlueCommunicator.getFactory();
        ready = true;
        return new ProviderAdapter(factory.createWebView(webView));
    }
}
