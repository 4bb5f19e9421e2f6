/*
 * Pairs a listener with the executor it runs on; dispatch schedules the listener's onComplete with
 * the task on that executor instead of calling it in place.
 */
package unnamed;

/** A listener waiting on a task, with the executor it runs on. */
public final class CompletionEntry {
    public final CallbackExecutor executor;
    public final Listener listener;

    public CompletionEntry(CallbackExecutor executor, Listener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void dispatch(BaseTask task) {
        executor.execute(() -> listener.onComplete(task));
    }

    public interface Listener {
        void onComplete(BaseTask task);
    }
}
