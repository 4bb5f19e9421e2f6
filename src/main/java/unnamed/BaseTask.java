package unnamed;

/** An asynchronous result: once complete it holds either a result or a failure. */
public abstract class BaseTask {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    /** The result; throws while the task is running or when it failed. */
    public abstract Object getResult();
}
