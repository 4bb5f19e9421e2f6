/*
 * An immutable description of one notification button.
 */
package unnamed;

import android.app.PendingIntent;

/** A notification button: icon, title and the intent it sends. */
public final class NotificationAction {
    public final int icon;
    public final CharSequence title;
    public final PendingIntent intent;

    public NotificationAction(int icon, CharSequence title, PendingIntent intent) {
        this.icon = icon;
        // A long title is cut by limitLength, so the stored title may be shorter than the text
        // passed in.
        this.title = NotificationBuilder.limitLength(title);
        this.intent = intent;
    }
}
