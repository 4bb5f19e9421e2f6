/*
 * One unit of work that returns a single result object.
 */
package unnamed;

/** Work run on a thread of its own by {@link BackgroundTasks#runInThread}. */
public interface Task {
    Object run();
}
