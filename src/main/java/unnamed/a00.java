package unnamed;

import android.view.MenuItem;

/** Told when the pointer leaves ({@code f}) or enters ({@code j}) a menu item. */
public interface a00 {
    void f(xz menu, MenuItem item);

    void j(xz menu, b00 item);
}
