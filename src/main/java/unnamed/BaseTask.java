/*
 * Abstract state of an asynchronous task: whether it has finished, whether it succeeded, and its
 * result.
 */
package unnamed;

/** An asynchronous result: once complete it holds the result. */
public abstract class BaseTask {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    /** The result; throws while the task is running. */
    public abstract Object getResult();
}
