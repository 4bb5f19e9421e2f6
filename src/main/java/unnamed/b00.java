package unnamed;

import android.view.MenuItem;

/** An item of an {@link xz} menu, showing a framework menu item. */
public final class b00 {
    public final MenuItem item;

    public b00(MenuItem item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return String.valueOf(item.getTitle());
    }
}
