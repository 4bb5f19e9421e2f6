/*
 * Owns one framework MediaSession and its token, along with the last playback state and metadata,
 * the list of remote controller listeners and an ExtraSession holder. setCallback connects a
 * PlaybackController: the session sends its commands to the controller's handler, and the
 * controller gets a weak link back to this object.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Handler;
import android.os.RemoteCallbackList;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

/** State of a media session: the framework session, its last state and metadata, and listeners. */
public final class SessionImpl {
    public final MediaSession session;
    public final MediaSession.Token token;
    public final Object lock = new Object();
    /**
     * RemoteCallbackList drops a listener when that listener's process dies, so dead controllers
     * are not called.
     */
    public final RemoteCallbackList<ControllerListener> controllerCallbacks = new RemoteCallbackList<>();
    public final ExtraSession extraSession = new ExtraSession(this);
    public PlaybackStateCompat playbackState;
    public MediaMetadataCompat metadata;

    public SessionImpl(Context context, String tag) {
        this.session = new MediaSession(context, tag);
        // The token is read once, after the session exists.
        this.token = session.getSessionToken();
    }

    /** Routes the session's commands to {@code controller} on {@code handler}'s thread. */
    public void setCallback(PlaybackController controller, Handler handler) {
        // Takes lock and then the controller's mCallbackLock; other code that takes both must keep
        // this order, or the two can deadlock.
        synchronized (lock) {
            session.setCallback(controller.mHandler, handler);
            synchronized (controller.mCallbackLock) {
                // The reference is weak, so the controller does not keep this session alive.
                controller.mSessionRef = new WeakReference<>(this);
            }
        }
    }

    /** Holds the session while it lives; cleared on release. */
    public static final class ExtraSession {
        /**
         * Atomic, so a clear on one thread and a read on another both see a single value.
         */
        public final AtomicReference<SessionImpl> implRef;

        ExtraSession(SessionImpl impl) {
            // Starts out pointing at the session that made it.
            this.implRef = new AtomicReference<>(impl);
        }
    }
}
