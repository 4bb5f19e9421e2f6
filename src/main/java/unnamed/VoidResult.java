/*
 * A single shared marker value for tasks that return nothing.
 */
package unnamed;

/** The result of a task that gives nothing back. */
public final class VoidResult {
    public static final VoidResult INSTANCE = new VoidResult();

    private VoidResult() {}
}
