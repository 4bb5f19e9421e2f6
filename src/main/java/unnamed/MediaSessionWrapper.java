/*
 * Creates a SessionImpl tagged "KomaMediaService" and passes changes of the active state on to its
 * framework session.
 */
package unnamed;

import android.content.Context;

/** The app's media session: a framework MediaSession behind {@link SessionImpl}. */
public final class MediaSessionWrapper {
    public final SessionImpl impl;

    public MediaSessionWrapper(Context context) {
        this.impl = new SessionImpl(context, "KomaMediaService");
    }

    public void setActive(boolean active) {
        impl.session.setActive(active);
    }
}
