/*
 * Receives transport commands from the framework media session and forwards each one, unchanged,
 * to the matching method of a PlaybackController. It keeps no state of its own, so the controller
 * decides what each command does.
 */
package unnamed;

import android.media.session.MediaSession;

/** The framework session callback: hands each transport command to the controller. */
public final class PlaybackHandler extends MediaSession.Callback {
    private final PlaybackController controller;

    public PlaybackHandler(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void onPlay() {
        controller.onPlay();
    }

    @Override
    public void onPause() {
        controller.onPause();
    }

    @Override
    public void onSkipToPrevious() {
        controller.onSkipToPrevious();
    }

    @Override
    public void onSkipToNext() {
        controller.onSkipToNext();
    }

    @Override
    public void onStop() {
        controller.onStop();
    }

    @Override
    public void onSeekTo(long position) {
        // position is the target playback position in milliseconds, as the framework passes it.
        controller.onSeekTo(position);
    }
}
