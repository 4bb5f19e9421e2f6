/*
 * Adapts a ListenerAdapter into the reflection handler form that the WebView APK calls across its
 * boundary. Each call the proxy receives is passed unchanged to a handler built around the
 * adapter.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/** The handler the WebView APK calls: forwards its calls to the {@link ListenerAdapter}. */
public final class MessageListener implements InvocationHandler {
    private final InvocationHandler delegate;

    public MessageListener(ListenerAdapter adapter) {
        // The handler is built once, so every later invoke reuses it.
        this.delegate = BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(adapter);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Returns whatever the delegate returns and lets its exceptions reach the caller.
        return delegate.invoke(proxy, method, args);
    }
}
