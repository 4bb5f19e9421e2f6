/*
 * Holds every setting of a notification in public fields and setters, then turns them into a
 * framework Notification through Builder. A style attached with setStyle gets a link back to this
 * builder. Some settings live on the embedded Notification object rather than in fields of their
 * own, and are changed in place by setFlag and setDefaults.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

/** Notification builder: callers set the fields, then {@link #build()} makes the framework notification. */
public final class NotificationBuilder {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /** Holds the small icon ({@code icon}), {@code flags}, {@code defaults} and {@code when}. */
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence subText;
    public PendingIntent contentIntent;
    public int priority;
    public String category;
    /**
     * Until changed, visibility is private, the timestamp is shown, and the colour is the
     * framework default.
     */
    public int visibility = Notification.VISIBILITY_PRIVATE;
    public boolean showWhen = true;
    public int number;
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public NotificationStyleBase style;
    public int color = Notification.COLOR_DEFAULT;
    public Bitmap largeIcon;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public void setStyle(NotificationStyleBase style) {
        this.style = style;
        // A null style sets nothing to link back to; a previously attached style keeps its old
        // builder reference.
        if (style != null) style.builder = this;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFlag(int flag, boolean on) {
        // Sets or clears only the given bits. For example, flags 0x2 with setFlag(0x10, true)
        // gives 0x12, and then setFlag(0x2, false) gives 0x10.
        if (on) notification.flags |= flag;
        else notification.flags &= ~flag;
    }

    public void setDefaults(int defaults) {
        // Replaces the whole defaults mask rather than adding to it.
        notification.defaults = defaults;
    }

    public void setLargeIcon(Bitmap icon) {
        this.largeIcon = icon;
    }

    public Notification build() {
        // Each call makes a new Builder from this object as it stands, so build can be called
        // again after the fields change.
        return new Builder(this).build();
    }

    /** Cuts text at 5120 characters, as the system keeps no more. */
    public static CharSequence limitLength(CharSequence text) {
        // Null text and text within the limit come back as the same object; only longer text is
        // cut, keeping its first characters.
        if (text == null || text.length() <= MAX_CHARSEQUENCE_LENGTH) return text;
        return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
    }
}
