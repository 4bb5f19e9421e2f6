/*
 * Asks androidx.webkit whether the installed WebView supports a named feature, and exposes the
 * internal WEB_MESSAGE_LISTENER feature for callers that need it.
 */
package unnamed;

import androidx.webkit.WebViewFeature;
import androidx.webkit.internal.ApiFeature;
import androidx.webkit.internal.WebViewFeatureInternal;

/** Asks androidx.webkit which WebView features the installed WebView offers. */
public final class FeatureSupport {
    public static final ApiFeature.NoFramework webMessageListener = WebViewFeatureInternal.WEB_MESSAGE_LISTENER;

    private FeatureSupport() {}

    public static boolean isSupported(String feature) {
        return WebViewFeature.isFeatureSupported(feature);
    }
}
