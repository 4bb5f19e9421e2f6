/*
 * Starts a named thread that runs a Task and discards its return value; the thread is returned
 * already started.
 */
package unnamed;

public final class BackgroundTasks {
    private BackgroundTasks() {}

    /** Runs {@code task} on a new thread with the given name. */
    public static Thread runInThread(String name, Task task) {
        Thread thread = new Thread(task::run, name);
        thread.start();
        return thread;
    }
}
