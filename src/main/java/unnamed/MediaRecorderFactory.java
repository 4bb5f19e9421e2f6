/*
 * Creates a MediaRecorder through its Context constructor, which exists only from API 31.
 */
package unnamed;

import android.content.Context;
import android.media.MediaRecorder;

public final class MediaRecorderFactory {
    private MediaRecorderFactory() {}

    /** A recorder bound to {@code context} (API 31+). */
    public static MediaRecorder create(Context context) {
        return new MediaRecorder(context);
    }
}
