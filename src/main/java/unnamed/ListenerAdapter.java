/*
 * Implements the WebView support library's boundary listener interface. For each message the page
 * posts, it casts the raw message handler to WebMessageBoundaryInterface and passes the message
 * text to the callback. The origin, the frame flag and the reply proxy are ignored, and kind has
 * no effect.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.chromium.support_lib_boundary.util.Features;

/** Receives the page's posted messages from the WebView APK and hands their text on. */
public final class ListenerAdapter implements WebMessageListenerBoundaryInterface {
    private final MessageCallback callback;

    // kind 0 (string messages) is the only one used.
    public ListenerAdapter(int kind, MessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin,
                              boolean isMainFrame, InvocationHandler replyProxy) {
        WebMessageBoundaryInterface webMessage = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebMessageBoundaryInterface.class, message);
        callback.onMessage(webMessage.getData());
    }

    @Override
    public String[] getSupportedFeatures() {
        // Declares the one support-library feature this object implements, which the WebView side
        // checks before calling it.
        return new String[] {Features.WEB_MESSAGE_LISTENER};
    }
}
