/*
 * A back-press handler that subclasses implement, with an enabled switch set at construction that
 * can be changed later.
 */
package unnamed;

/** Handles a back press while enabled. */
public abstract class OnBackPressedCallback {

    public boolean enabled;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
