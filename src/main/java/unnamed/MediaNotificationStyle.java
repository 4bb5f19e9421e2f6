/*
 * Applies the framework MediaStyle to a Builder, setting the compact-view action indices and the
 * session token only when they were given.
 */
package unnamed;

import android.app.Notification;
import android.media.session.MediaSession;

/** Media style: the session's token and the actions shown in the compact view. */
public final class MediaNotificationStyle extends NotificationStyleBase {
    public MediaSession.Token sessionToken;
    public int[] compactActions;

    @Override
    public void bind(Builder builder) {
        Notification.MediaStyle style = new Notification.MediaStyle();
        // The indices refer to the builder's actions in the order they were added.
        if (compactActions != null) style.setShowActionsInCompactView(compactActions);
        if (sessionToken != null) style.setMediaSession(sessionToken);
        builder.builder.setStyle(style);
    }
}
