/*
 * Confirms an ItemRenameDialog. It trims the typed name and rejects an empty result with a toast.
 * Otherwise it sanitizes the name with FileUtils2, reports it together with the stored position,
 * and then dismisses the dialog. If no callback is set on the dialog, the click does nothing.
 */
package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.module.AppContext;
import app.util2.FileUtils2;

import social.media.downloader.video.picture.saver.R;

public final class RenameConfirmClickListener implements View.OnClickListener {
    public final ItemRenameDialog renameDialog;
    public final int positionIndex;

    public RenameConfirmClickListener(ItemRenameDialog renameDialog, int positionIndex) {
        this.renameDialog = renameDialog;
        this.positionIndex = positionIndex;
    }

    @Override
    public final void onClick(View view) {
        ItemRenameDialog dialog = this.renameDialog;
        if (dialog.callback != null) {
            String input = dialog.nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                // The toast is posted to the main thread, and the dialog stays open after an empty
                // name.
                AppContext.runOnMainThread(() -> Toast.makeText(dialog.getContext(), R.string.tips_rename_error, Toast.LENGTH_SHORT).show());
                return;
            }
            String formattedName = FileUtils2.sanitizeFileName(input);
            dialog.callback.onRenamed(positionIndex, formattedName);
            dialog.dismiss();
        }
    }
}
