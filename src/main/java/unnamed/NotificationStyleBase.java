/*
 * Base of notification styles: bind applies the style, and NotificationBuilder.setStyle fills in
 * builder.
 */
package unnamed;

public abstract class NotificationStyleBase {
    public NotificationBuilder builder;
    public CharSequence title;
    public boolean selected = false;

    public abstract void bind(Builder builder);

    public String getSummary() {
        return null;
    }
}
