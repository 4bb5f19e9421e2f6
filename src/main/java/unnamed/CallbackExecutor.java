/*
 * An Executor that posts each command to a Handler on the given Looper, so commands run later, in
 * posting order, on that looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs task callbacks on a looper's thread. */
public final class CallbackExecutor implements Executor {
    private final Handler handler;

    public CallbackExecutor(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
