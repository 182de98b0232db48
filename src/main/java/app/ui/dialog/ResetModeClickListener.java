/*
 * Click listener that sets the dialog's download location to 0 and refreshes the selection
 * backgrounds. When the location is already 0 nothing changes, so repeated clicks skip the redraw.
 */
package app.ui.dialog;

import android.view.View;

public final class ResetModeClickListener implements View.OnClickListener {
    public final DownloadLocationDialogFragment settingsDialog;

    public ResetModeClickListener(DownloadLocationDialogFragment settingsDialog) {
        this.settingsDialog = settingsDialog;
    }

    @Override
    public final void onClick(View view) {
        DownloadLocationDialogFragment settingsDialog = this.settingsDialog;
        if (settingsDialog.downloadLocation != 0) {
            settingsDialog.downloadLocation = 0;
            settingsDialog.updateSelectionBackgrounds();
        }
    }
}
