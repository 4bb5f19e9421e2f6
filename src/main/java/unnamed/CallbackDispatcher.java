package unnamed;

import android.view.View;

/** Click listener of an {@link m2}'s buttons: any of them dismisses the dialog. */
public final class CallbackDispatcher implements View.OnClickListener {
    private final m2 owner;

    // kind 1 (dialog buttons) is the only one used.
    public CallbackDispatcher(int kind, m2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view == owner.button || view == owner.negativeButton || view == owner.neutralButton) {
            owner.dialog.dismiss();
        }
    }
}
