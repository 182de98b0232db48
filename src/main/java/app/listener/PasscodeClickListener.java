/*
 * Handles passcode and item buttons by type. Type 0 deletes the last passcode digit, type 1 runs
 * the playback runnable directly on the click thread, and type 2 closes the rename dialog.
 */
package app.listener;

import android.view.View;

import app.ui2.PlayItemRunnable;
import app.ui.dialog.ItemRenameDialog;
import com.drasavik.main.ui.activity.PasscodeLockActivity;

/**
 * type 0 owner is the passcode screen, 1 a PlayItemRunnable, 2 a rename dialog.
 */
public final class PasscodeClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;

    public PasscodeClickListener(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                PasscodeLockActivity activity = (PasscodeLockActivity) owner;
                String currentPin = activity.passcodeInput.getText().toString();
                // An empty passcode is left unchanged, so substring never gets a negative end.
                if (currentPin.length() > 0) {
                    // Drops one character, for example "1234" becomes "123".
                    activity.passcodeInput.setText(currentPin.substring(0, currentPin.length() - 1));
                }
                return;
            }
            case 1: {
                ((PlayItemRunnable) owner).run();
                return;
            }
            case 2: {
                ((ItemRenameDialog) owner).dismiss();
                return;
            }
            // Types above 2 do nothing.
            default:
        }
    }
}
