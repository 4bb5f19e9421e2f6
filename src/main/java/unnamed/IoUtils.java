/*
 * Closes a resource quietly after an operation. A null resource is skipped, and a close failure is
 * attached to the earlier exception, or dropped when there is none.
 */
package unnamed;

import java.io.Closeable;

public final class IoUtils {
    private IoUtils() {}

    /** Closes {@code closeable}; a failure to close is added to {@code cause} when there is one. */
    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            if (cause != null) cause.addSuppressed(closeFailure);
        }
    }
}
