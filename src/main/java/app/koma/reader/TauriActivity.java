/*
 * Base activity that builds a RustWebView with a client labelled "main", shows it as the whole
 * content, passes both to Ipc, and then calls the onWebViewCreate hook for subclasses. It also
 * routes one activity result. registerForResult stores a listener and a contract and returns a
 * launcher that uses RESULT_REQUEST; onActivityResult parses that request's result through the
 * stored contract. Back presses go to BackDispatcher first and reach the default handling only
 * when no enabled callback takes them.
 */
package app.koma.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityListener;
import unnamed.CameraContract;
import unnamed.CameraLauncher;
import unnamed.OnBackPressedCallback;

/** Base activity: shows the app's web view and joins it to the Rust core. */
public abstract class TauriActivity extends Activity {

    private static final int RESULT_REQUEST = 0x4b01;

    private final BackDispatcher backDispatcher = new BackDispatcher();
    /**
     * Only one callback and one contract are held, so a second registerForResult replaces the
     * first, and every launcher then reports to the latest listener.
     */
    private ActivityListener resultCallback;
    private CameraContract resultContract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RustWebView webView = new RustWebView(this);
        RustWebViewClient client = new RustWebViewClient("main");
        webView.setWebViewClient(client);
        setContentView(webView);
        new Ipc(webView, client);
        onWebViewCreate(webView);
    }

    /** Called once the web view is built and shown. */
    public void onWebViewCreate(RustWebView webView) {
    }

    /** Keeps {@code callback} and {@code contract}; may be called before onCreate. */
    public CameraLauncher registerForResult(ActivityListener callback, CameraContract contract) {
        resultCallback = callback;
        resultContract = contract;
        return new CameraLauncher(this, RESULT_REQUEST, contract);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and this one before any registration, go on to the framework.
        if (requestCode == RESULT_REQUEST && resultCallback != null) {
            resultCallback.onActivityResult(resultContract.parseResult(resultCode, data));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public BackDispatcher getBackDispatcher() {
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        if (!backDispatcher.dispatch()) {
            super.onBackPressed();
        }
    }

    /** Back-press callbacks; the latest enabled one handles the press. */
    public static final class BackDispatcher {
        private final List<OnBackPressedCallback> callbacks = new ArrayList<>();

        public void addCallback(Activity owner, OnBackPressedCallback callback) {
            callbacks.add(callback);
        }

        boolean dispatch() {
            // Walks from the newest callback backwards, so the most recently added enabled
            // callback wins; the owner passed to addCallback is not kept.
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                OnBackPressedCallback callback = callbacks.get(i);
                if (callback.enabled) {
                    callback.handleOnBackPressed();
                    return true;
                }
            }
            return false;
        }
    }
}
