/*
 * Bridges page scripts in a RustWebView to native code through a channel named "ipc". When the web
 * message listener feature is available, a listener for every origin is registered on the
 * WebView's provider boundary. Otherwise this object is exposed as a JavaScript interface, so page
 * calls reach postMessage. postMessage forwards each string to Rust.ipc with the view id and
 * client label.
 */
package app.koma.reader;

import android.webkit.JavascriptInterface;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

import unnamed.FeatureSupport;
import unnamed.ListenerAdapter;
import unnamed.MessageCallback;
import unnamed.MessageListener;
import unnamed.ProviderAdapter;
import unnamed.WebViewGlue;

public final class Ipc {

    public final RustWebView webView;
    public final RustWebViewClient webViewClient;

    public Ipc(RustWebView webView, RustWebViewClient webViewClient) {
        this.webView = webView;
        this.webViewClient = webViewClient;

        if (FeatureSupport.isSupported("WEB_MESSAGE_LISTENER")) {
            // The single "*" entry accepts messages from every origin.
            Set<String> allowedOrigins = Collections.singleton("*");
            MessageCallback callback = new MessageCallback(2, this);
            boolean glueReady = WebViewGlue.ready;
            // The feature check above can pass while the installed WebView still lacks support, so
            // this throws instead of registering.
            if (!FeatureSupport.webMessageListener.isSupportedByWebView()) {
                throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
            }
            ProviderAdapter provider = WebViewGlue.providerFor(webView);
            String[] origins = allowedOrigins.toArray(new String[0]);
            WebViewProviderBoundaryInterface boundary = provider.boundary;
            ListenerAdapter adapter = new ListenerAdapter(0, callback);
            boundary.addWebMessageListener("ipc", origins, new MessageListener(adapter));
        } else {
            webView.addJavascriptInterface(this, "ipc");
        }
    }

    @JavascriptInterface @SuppressWarnings("unused")
    public final void postMessage(String message) {
        // Null messages are dropped rather than forwarded.
        if (message != null) {
            Rust.ipc(webView.getId(), webViewClient.label, message);
        }
    }

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static final class Companion {}

}
