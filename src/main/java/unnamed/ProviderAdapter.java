/*
 * Holds the boundary interface through which calls for one WebView reach the WebView APK's code.
 */
package unnamed;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/** The WebView APK's support-library provider for one WebView. */
public final class ProviderAdapter {
    public final WebViewProviderBoundaryInterface boundary;

    public ProviderAdapter(WebViewProviderBoundaryInterface boundary) {
        this.boundary = boundary;
    }
}
