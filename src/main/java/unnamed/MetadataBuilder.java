/*
 * Fills a Bundle with media metadata, checking each key against the type MediaMetadataCompat
 * declares for it before storing the value.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

/** Collects metadata values, refusing a key whose known type differs from the value's. */
public final class MetadataBuilder {
    public final Bundle bundle;

    public MetadataBuilder(int capacity) {
        this.bundle = new Bundle(capacity);
    }

    public void putString(String key, String value) {
        check(key, MediaMetadataCompat.METADATA_TYPE_TEXT, "a String");
        // The value is stored as a CharSequence, the form text values take in the bundle.
        bundle.putCharSequence(key, value);
    }

    public void putBitmap(String key, Bitmap value) {
        check(key, MediaMetadataCompat.METADATA_TYPE_BITMAP, "a Bitmap");
        bundle.putParcelable(key, value);
    }

    private static void check(String key, int type, String what) {
        // A key with no declared type gives null and is not checked, so custom keys are accepted
        // with any value.
        Integer known = MediaMetadataCompat.METADATA_KEYS_TYPE.get(key);
        // The Integer is unboxed for this comparison, so the test compares values, not references.
        if (known != null && known != type) {
            Diagnostics.raiseIllegalArgument("The " + key + " key cannot be used to put " + what);
        }
    }
}
