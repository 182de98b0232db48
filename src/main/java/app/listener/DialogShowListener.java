/*
 * Wires the developer PIN dialog's positive button once the dialog is shown, replacing its default
 * click handling with DeveloperPasswordClickListener so that a wrong code does not close the
 * dialog.
 */
package app.listener;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.drasavik.main.ui.activity.SettingActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final MaterialEditText input;
    public final SettingActivity.InputPinDialogFragment settingsListener;

    public DialogShowListener(AlertDialog dialog, MaterialEditText input, SettingActivity.InputPinDialogFragment inputPinDialogFragment) {
        this.settingsListener = inputPinDialogFragment;
        this.dialog = dialog;
        this.input = input;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // -1 is DialogInterface.BUTTON_POSITIVE, and getButton only returns the button after show,
        // which is why this runs in onShow.
        this.dialog.getButton(-1).setOnClickListener(new DeveloperPasswordClickListener(this.dialog, this.input, this.settingsListener));
    }
}
