/*
 * Thin static wrappers over the framework PlaybackState builders. A state is made by newBuilder,
 * then the setters, then build. A custom action is made by newCustomActionBuilder, optional extras
 * and buildCustomAction; it is then given to addCustomAction on a state builder before that
 * builder's build.
 */
package unnamed;

import android.media.session.PlaybackState;
import android.os.Bundle;

/** Framework PlaybackState.Builder and CustomAction.Builder calls. */
public final class PlaybackStateBuilders {
    private PlaybackStateBuilders() {}

    public static PlaybackState.Builder newBuilder() {
        return new PlaybackState.Builder();
    }

    public static void setState(PlaybackState.Builder b, int state, long position, float speed, long updateTime) {
        // position is the playback position at updateTime, an elapsed-realtime timestamp.
        // Controllers extrapolate from it using speed, where 1.0 is normal playback and 0 a still
        // position.
        b.setState(state, position, speed, updateTime);
    }

    public static void setBufferedPosition(PlaybackState.Builder b, long position) {
        b.setBufferedPosition(position);
    }

    public static void setActions(PlaybackState.Builder b, long actions) {
        // actions is a bitmask of the PlaybackState.ACTION_ constants the session supports.
        b.setActions(actions);
    }

    public static void setErrorMessage(PlaybackState.Builder b, CharSequence message) {
        b.setErrorMessage(message);
    }

    public static void addCustomAction(PlaybackState.Builder b, PlaybackState.CustomAction action) {
        b.addCustomAction(action);
    }

    public static void setActiveQueueItemId(PlaybackState.Builder b, long id) {
        b.setActiveQueueItemId(id);
    }

    public static PlaybackState build(PlaybackState.Builder b) {
        return b.build();
    }

    public static PlaybackState.CustomAction.Builder newCustomActionBuilder(String action, CharSequence name, int icon) {
        // action is the string id sent back when the user picks the action, and icon is a drawable
        // resource id.
        return new PlaybackState.CustomAction.Builder(action, name, icon);
    }

    public static void setCustomActionExtras(PlaybackState.CustomAction.Builder b, Bundle extras) {
        b.setExtras(extras);
    }

    public static PlaybackState.CustomAction buildCustomAction(PlaybackState.CustomAction.Builder b) {
        return b.build();
    }
}
