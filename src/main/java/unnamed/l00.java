package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/** A menu's drop-down list that tells its hover listener which item the pointer is over. */
public final class l00 extends di {
    private a00 hoverListener;
    private b00 hovered;

    public l00(Context context, boolean hijackFocus) {
        super(context, hijackFocus);
    }

    public void setHoverListener(a00 listener) {
        this.hoverListener = listener;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (hoverListener != null && getAdapter() instanceof xz) {
            xz menu = (xz) getAdapter();
            b00 item = null;
            if (event.getAction() != MotionEvent.ACTION_HOVER_EXIT) {
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (position != INVALID_POSITION) {
                    item = menu.getItem(position);
                }
            }
            if (item != hovered) {
                if (hovered != null) {
                    hoverListener.f(menu, hovered.item);
                }
                hovered = item;
                if (item != null) {
                    hoverListener.j(menu, item);
                }
            }
        }
        return super.onHoverEvent(event);
    }
}
