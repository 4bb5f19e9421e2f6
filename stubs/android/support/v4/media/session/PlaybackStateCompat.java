// Stand-in for androidx.media's android.support.v4.media.session.PlaybackStateCompat: the served
// androidx.media keeps the fields that this code reads private, so this one has them public.
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackStateCompat {
    // Same values as framework PlaybackState.
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;
    public static final long ACTION_PAUSE = 2L;
    public static final long ACTION_PLAY = 4L;
    public static final long ACTION_SKIP_TO_PREVIOUS = 16L;
    public static final long ACTION_SKIP_TO_NEXT = 32L;
    public static final long ACTION_SEEK_TO = 256L;
    public static final long ACTION_PLAY_PAUSE = 512L;

    public final int mState;
    public final long mPosition;
    public final long mBufferedPosition;
    public final float mSpeed;
    public final long mActions;
    public final int mErrorCode;
    public final CharSequence mErrorMessage;
    public final long mUpdateTime;
    public final ArrayList<CustomAction> mCustomActions;
    public final long mActiveItemId;
    public final Bundle mExtras;
    /** The framework state built from this one, made on first use. */
    public PlaybackState mStateFwk;

    /**
     * Public here, while androidx keeps this constructor package-private behind its Builder. It
     * leaves mStateFwk null, which androidx fills lazily in getPlaybackState(), a method this stub
     * lacks.
     */
    public PlaybackStateCompat(int state, long position, long bufferedPosition, float speed, long actions,
            int errorCode, CharSequence errorMessage, long updateTime, List<CustomAction> customActions,
            long activeItemId, Bundle extras) {
        this.mState = state;
        this.mPosition = position;
        this.mBufferedPosition = bufferedPosition;
        this.mSpeed = speed;
        this.mActions = actions;
        this.mErrorCode = errorCode;
        this.mErrorMessage = errorMessage;
        this.mUpdateTime = updateTime;
        this.mCustomActions = new ArrayList<>(customActions);
        this.mActiveItemId = activeItemId;
        this.mExtras = extras;
    }

    public static final class CustomAction {
        public final String mAction;
        public final CharSequence mName;
        public final int mIcon;
        public final Bundle mExtras;

        public CustomAction(String action, CharSequence name, int icon, Bundle extras) {
            this.mAction = action;
            this.mName = name;
            this.mIcon = icon;
            this.mExtras = extras;
        }
    }
}
