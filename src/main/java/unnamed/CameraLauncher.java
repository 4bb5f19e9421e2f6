/*
 * Starts the contract's intent for a result under the given request code; the result comes back
 * through the activity's onActivityResult, which must recognize that code.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

/** Starts the camera for result; the activity hands the result to its registered callback. */
public final class CameraLauncher {

    private final Activity activity;
    private final int requestCode;
    private final CameraContract contract;

    public CameraLauncher(Activity activity, int requestCode, CameraContract contract) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
    }

    public void launch(Uri output) {
        activity.startActivityForResult(contract.createIntent(output), requestCode);
    }
}
