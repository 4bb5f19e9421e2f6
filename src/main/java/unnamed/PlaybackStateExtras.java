/*
 * Attaches an extras Bundle to a playback state builder, kept in a class of its own because the
 * call needs a newer API than the other setters.
 */
package unnamed;

import android.media.session.PlaybackState;
import android.os.Bundle;

/** PlaybackState.Builder.setExtras (API 22). */
public final class PlaybackStateExtras {
    private PlaybackStateExtras() {}

    public static void setExtras(PlaybackState.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
