/*
 * Applies a big text or inbox expanded layout to a notification when bind runs. It uses the title,
 * content and summary set on it beforehand.
 */
package unnamed;

import android.app.Notification;

import java.util.List;

/** Kind 0: big text ({@code content} a CharSequence); kind 1: inbox ({@code content} a list of lines). */
public final class NotificationStyle extends NotificationStyleBase {
    public final int kind;
    /** A CharSequence for big text, a List of CharSequence lines for inbox. */
    public Object content;
    public CharSequence summaryText;
    public boolean showSummary;

    public NotificationStyle(int kind) {
        this.kind = kind;
    }

    @Override
    public void bind(Builder builder) {
        // Any kind other than 0 gets the inbox layout.
        if (kind == 0) {
            // content must be a CharSequence or null here, or the cast throws ClassCastException.
            Notification.BigTextStyle style = new Notification.BigTextStyle()
                .setBigContentTitle(title)
                .bigText((CharSequence) content);
            // The summary line is added only when showSummary is set, whatever summaryText holds.
            if (showSummary) style.setSummaryText(summaryText);
            builder.builder.setStyle(style);
        } else {
            Notification.InboxStyle style = new Notification.InboxStyle().setBigContentTitle(title);
            if (showSummary) style.setSummaryText(summaryText);
            // A null content gives an inbox with no lines, and each list element must be a
            // CharSequence.
            if (content != null) {
                for (Object line : (List<?>) content) style.addLine((CharSequence) line);
            }
            builder.builder.setStyle(style);
        }
    }
}
