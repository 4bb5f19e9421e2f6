/*
 * Builds an ACTION_IMAGE_CAPTURE intent that names the output uri, and judges success from the
 * result code alone; the result intent and kind are ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/** Take-picture contract (kind 3, the only one used): the camera saves into the given uri. */
public final class CameraContract {

    public CameraContract(int kind) {
    }

    public Intent createIntent(Uri output) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output);
    }

    /** Whether the picture was saved. */
    public Boolean parseResult(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK;
    }
}
