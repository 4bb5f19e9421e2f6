/*
 * Adapts a NotificationBuilder to the framework Notification.Builder. The constructor copies every
 * field at once, using the channel id from API 26 and turning each NotificationAction into a
 * framework action. build later lets the style configure the builder, builds the notification, and
 * ORs in the source notification's flags.
 */
package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;
import android.os.Build;

/** Wraps the framework Notification.Builder, filled from a {@link NotificationBuilder}; styles bind to it. */
public final class Builder {
    public final NotificationBuilder source;
    public final Notification.Builder builder;

    public Builder(NotificationBuilder c) {
        this.source = c;
        Notification n = c.notification;
        // The constructor that takes a channel exists only from API 26; before that, channelId is
        // not used.
        builder = Build.VERSION.SDK_INT >= 26
            ? new Notification.Builder(c.context, c.channelId)
            : new Notification.Builder(c.context);
        builder.setWhen(n.when)
            .setShowWhen(c.showWhen)
            .setSmallIcon(n.icon, n.iconLevel)
            .setContentTitle(c.contentTitle)
            .setContentText(c.contentText)
            .setSubText(c.subText)
            .setContentIntent(c.contentIntent)
            .setLargeIcon(c.largeIcon)
            .setNumber(c.number)
            .setDefaults(n.defaults)
            .setPriority(c.priority)
            .setCategory(c.category)
            .setVisibility(c.visibility)
            .setColor(c.color);
        for (NotificationAction a : c.actions) {
            // An icon id of 0 means no icon, so the action is built with a null icon.
            Icon icon = a.icon != 0 ? Icon.createWithResource(c.context, a.icon) : null;
            builder.addAction(new Notification.Action.Builder(icon, a.title, a.intent).build());
        }
    }

    /** Binds the style, builds, and carries the flags that {@link NotificationBuilder#setFlag} set. */
    public Notification build() {
        if (source.style != null) source.style.bind(this);
        Notification notification = builder.build();
        // The OR keeps the flags the builder set itself and adds the source's flags on top.
        notification.flags |= source.notification.flags;
        return notification;
    }
}
