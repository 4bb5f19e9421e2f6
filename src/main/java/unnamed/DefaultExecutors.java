/*
 * Holds one shared CallbackExecutor bound to the main looper.
 */
package unnamed;

import android.os.Looper;

public final class DefaultExecutors {
    /** Runs callbacks on the main thread. */
    public static final CallbackExecutor DEFAULT = new CallbackExecutor(Looper.getMainLooper());

    private DefaultExecutors() {
    }
}
