package unnamed;

public abstract class NavItem {
    public Callback callback;
    public CharSequence title;
    public boolean selected = false;

    public abstract void bind(Builder builder);

    public String getSummary() {
        return null;
    }
}
