/*
 * Provides a base for media session callbacks whose hooks do nothing until a subclass overrides
 * them. updatePlaybackState turns the one-shot mPlaying flag into at most one onPlay or onPause
 * call, based on the session's PlaybackStateCompat.
 */
package unnamed;

import android.os.Handler;
import android.support.v4.media.session.PlaybackStateCompat;

import java.lang.ref.WeakReference;

public abstract class PlaybackController {
    public WeakReference mSessionRef = new WeakReference<>(null);
    public final Object mCallbackLock = new Object();
    public WeakHolder mCallback;
    public boolean mPlaying;
    public final PlaybackHandler mHandler = new PlaybackHandler(this);

    public void onPause() {
    }

    public void onPlay() {
    }

    public void onSeekTo(long position) {
    }

    public void onSkipToNext() {
    }

    public void onSkipToPrevious() {
    }

    public void onStop() {
    }

    // Handles a pending play/pause once, depending on the current state and allowed actions.
    public final void updatePlaybackState(SessionImpl state, Handler handler) {
        // The flag is cleared and message 1 is removed, so a pending toggle fires once. Example:
        // STATE_PLAYING with ACTION_PAUSE leads to onPause, and a paused state with
        // ACTION_PLAY_PAUSE leads to onPlay. A null state gives no actions, so nothing is called.
        if (this.mPlaying) {
            this.mPlaying = false;
            handler.removeMessages(1);
            PlaybackStateCompat playbackStateCompat = state.playbackState;
            long actions = playbackStateCompat == null ? 0L : playbackStateCompat.mActions;
            boolean playing = playbackStateCompat != null && playbackStateCompat.mState == PlaybackStateCompat.STATE_PLAYING;
            boolean canPlay = (actions & (PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE)) != 0;
            if (playing && (actions & (PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE)) != 0) {
                onPause();
            } else if (!playing && canPlay) {
                onPlay();
            }
        }
    }
}
