/*
 * Helpers the app's tests share. start clears recorded scripts and FileProvider's cached roots,
 * then builds a resumed MainActivity. RecordingWebView appends every evaluated script to the
 * shared list that ran and the tests inspect. await polls a condition while idling the main
 * looper. LocalServer answers with canned responses on loopback, and a process-wide URL handler
 * sends every https connection to it.
 */
package app.koma.reader;

import static org.junit.Assert.assertTrue;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** Shared test helpers: the started app, the page's scripts, and a local server for https. */
public final class TestSupport {

    /** Every script that native code ran in a web view, in order. */
    public static final List<String> scripts = new CopyOnWriteArrayList<>();

    private TestSupport() {}

    public static MainActivity start() {
        scripts.clear();
        // FileProvider keeps each authority's roots for the process; each test has its own cache dir.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until {@code condition} holds (background threads included), or fails. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Tries up to 500 times with 20 ms sleeps, about 10 seconds. Idling lets main-thread work
        // posted by background threads run between checks.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One more idle and check, so a condition met during the last sleep still passes.
        ShadowLooper.idleMainLooper();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * Substring match over every recorded script, ignoring order.
     */
    public static boolean ran(String fragment) {
        return scripts.stream().anyMatch(s -> s.contains(fragment));
    }

    /** Records the scripts of {@link #scripts}; registered in robolectric.properties. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Recording before delegating keeps the shadow's own last script and callback, which
            // MainActivityTest reads.
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /** A server on this machine's loopback; every https address the app opens reaches it. */
    public static final class LocalServer implements AutoCloseable {
        public final Map<String, Response> routes = new ConcurrentHashMap<>();
        public final List<Request> requests = new CopyOnWriteArrayList<>();
        private final HttpServer server;

        public record Response(int status, byte[] body, Map<String, String> headers) {}

        public record Request(String method, String path, Map<String, List<String>> headers, String body) {}

        public LocalServer() throws IOException {
            // Port 0 lets the system pick a free port, and backlog 0 uses the system default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", this::handle);
            server.start();
            // The handler factory can be set only once per JVM, so the current server's port is
            // published here for ToLoopback to read on every connection.
            System.setProperty("koma.test.port", String.valueOf(server.getAddress().getPort()));
            try {
                // Returning null for other protocols leaves the JDK's default handlers in place. A
                // second set throws an Error, which is caught below.
                URL.setURLStreamHandlerFactory(p -> p.equals("https") ? new ToLoopback() : null);
            } catch (Error alreadySet) {
                // Set by an earlier test in this JVM; it reads the port from the system property.
            }
        }

        private void handle(HttpExchange exchange) throws IOException {
            try (InputStream in = exchange.getRequestBody(); OutputStream out = exchange.getResponseBody()) {
                String path = exchange.getRequestURI().getPath();
                // Every request is recorded before routing, including unknown paths, which get an
                // empty 404.
                requests.add(new Request(exchange.getRequestMethod(), path,
                    exchange.getRequestHeaders(), new String(in.readAllBytes(), "UTF-8")));
                Response response = routes.getOrDefault(path, new Response(404, new byte[0], Map.of()));
                // Headers are copied through the map's forEach before the status is sent, which
                // ApkUpdateTest uses to stall a response.
                response.headers().forEach(exchange.getResponseHeaders()::add);
                // Length -1 tells HttpServer there is no body; any other value sets a fixed length
                // that the write below fills.
                exchange.sendResponseHeaders(response.status(), response.body().length == 0 ? -1 : response.body().length);
                out.write(response.body());
            }
        }

        @Override
        public void close() {
            // Stops at once without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** Sends an https address to the local server's port, as plain http. */
    static final class ToLoopback extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            // Keeps the path and query from the original address but sends them over plain http to
            // loopback on the published port.
            return new URL("http", "127.0.0.1", Integer.getInteger("koma.test.port"), url.getFile()).openConnection();
        }
    }
}
