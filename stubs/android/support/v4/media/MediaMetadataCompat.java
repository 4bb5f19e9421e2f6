// Stand-in for androidx.media's android.support.v4.media.MediaMetadataCompat: the served
// androidx.media keeps the fields that this code reads private, so this one has them public.
package android.support.v4.media;

import android.media.MediaMetadata;
import android.os.Bundle;
import android.os.Parcel;

import unnamed.KeyTypeMap;

public final class MediaMetadataCompat {
    public static final String METADATA_KEY_TITLE = "android.media.metadata.TITLE";
    public static final String METADATA_KEY_ARTIST = "android.media.metadata.ARTIST";
    public static final String METADATA_KEY_ALBUM = "android.media.metadata.ALBUM";
    public static final String METADATA_KEY_DURATION = "android.media.metadata.DURATION";
    public static final String METADATA_KEY_ART = "android.media.metadata.ART";
    public static final String METADATA_KEY_ALBUM_ART = "android.media.metadata.ALBUM_ART";

    public static final int METADATA_TYPE_LONG = 0;
    public static final int METADATA_TYPE_TEXT = 1;
    public static final int METADATA_TYPE_BITMAP = 2;

    /** The value type each known key must hold. */
    public static final KeyTypeMap METADATA_KEYS_TYPE = new KeyTypeMap();

    static {
        // Only six keys get a type here; the androidx map covers every METADATA_KEY_ constant.
        METADATA_KEYS_TYPE.put(METADATA_KEY_TITLE, METADATA_TYPE_TEXT);
        METADATA_KEYS_TYPE.put(METADATA_KEY_ARTIST, METADATA_TYPE_TEXT);
        METADATA_KEYS_TYPE.put(METADATA_KEY_ALBUM, METADATA_TYPE_TEXT);
        METADATA_KEYS_TYPE.put(METADATA_KEY_DURATION, METADATA_TYPE_LONG);
        METADATA_KEYS_TYPE.put(METADATA_KEY_ART, METADATA_TYPE_BITMAP);
        METADATA_KEYS_TYPE.put(METADATA_KEY_ALBUM_ART, METADATA_TYPE_BITMAP);
    }

    public final Bundle mBundle;
    public MediaMetadata mMetadataFwk;

    public MediaMetadataCompat(Bundle bundle) {
        this.mBundle = new Bundle(bundle);
    }

    /** Writes what framework MediaMetadata(Parcel) reads: the bundle, then the bitmap size limit. */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mBundle);
        dest.writeInt(Integer.MAX_VALUE);
    }
}
