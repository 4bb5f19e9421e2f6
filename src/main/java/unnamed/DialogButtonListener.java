/*
 * Dismisses the owner's dialog when the clicked view is one of its three buttons; any other view
 * is ignored, and kind has no effect.
 */
package unnamed;

import android.view.View;

/** Click listener of an {@link AlertController}'s buttons: any of them dismisses the dialog. */
public final class DialogButtonListener implements View.OnClickListener {
    private final AlertController owner;

    // kind 1 (dialog buttons) is the only one used.
    public DialogButtonListener(int kind, AlertController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by identity against the owner's fields as they stand at click time.
        if (view == owner.button || view == owner.negativeButton || view == owner.neutralButton) {
            owner.dialog.dismiss();
        }
    }
}
