/*
 * A changeable holder for one weak reference, which is null until set.
 */
package unnamed;

import java.lang.ref.WeakReference;

/** A weak reference to an owner that must not be kept alive by its helpers. */
public final class WeakHolder {
    public WeakReference<?> reference;
}
