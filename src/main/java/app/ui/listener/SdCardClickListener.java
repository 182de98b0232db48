package app.ui.listener;

import android.view.View;

import app.ui.dialog.DownloadLocationDialogFragment;

/**
 * Kind 2: the SD card row of the download location dialog selects location 1 and repaints the
 * rows, only when the selection changes.
 */
public final class SdCardClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SdCardClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            DownloadLocationDialogFragment dialog = (DownloadLocationDialogFragment) target;
            if (dialog.downloadLocation != 1) {
                dialog.downloadLocation = 1;
                dialog.updateSelectionBackgrounds();
            }
        }
    }
}
