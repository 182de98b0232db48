/*
 * Once its AlertDialog is shown, points the positive button at VersionCodeClickListener.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.drasavik.common.ui.MiscInfoActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final MiscInfoActivity.UpdateVersionCodeDialogFragment fragment;
    public final AlertDialog dialog;
    public final MaterialEditText editText;

    public DialogShowListener(AlertDialog dialog, MaterialEditText editText, MiscInfoActivity.UpdateVersionCodeDialogFragment fragment) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Buttons exist only after the dialog is shown. A listener set directly on the button
        // replaces the default dismiss-on-click, so the dialog closes only when
        // VersionCodeClickListener dismisses it.
        Button btn = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn.setOnClickListener(new VersionCodeClickListener(this.dialog, this.editText, fragment));
    }
}
