/*
 * A one-shot task result. complete stores the value and marks the task done, then flushIfComplete
 * hands every waiting CompletionEntry to dispatch. The listeners list is shared between threads
 * and guarded by its own lock, which is separate from the task's lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A task completed once, by {@link #complete}; its listeners run after that. */
public final class TaskImpl extends BaseTask {
    public final List<CompletionEntry> listeners = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile, so isComplete and flushIfComplete see the current value without taking the task's
     * lock.
     */
    private volatile boolean complete;
    private Object result;

    @Override
    public boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete;
    }

    @Override
    public synchronized Object getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        return result;
    }

    public boolean complete(Object value) {
        synchronized (this) {
            // A second completion is refused and returns false, leaving the first result in place.
            if (complete) return false;
            result = value;
            complete = true;
        }
        // Called outside the lock, so listeners never run while the task is locked.
        flushIfComplete();
        return true;
    }

    /** Once complete, hands each waiting listener to its executor (each runs once). */
    public void flushIfComplete() {
        if (!complete) return;
        List<CompletionEntry> ready;
        synchronized (listeners) {
            // Copying and clearing under the list's lock means two flushes running at once never
            // dispatch the same entry twice. An entry added after this copy waits for the next
            // flush.
            ready = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (CompletionEntry entry : ready) {
            entry.dispatch(this);
        }
    }
}
