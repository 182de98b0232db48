/*
 * Click listener that keeps a DownloadLocationDialogFragment and a Context supplied at
 * construction.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import app.media.StorageUtils;
import app.module.Logger;

public final class ShowChooseLocationClickListener implements View.OnClickListener {
    public final DownloadLocationDialogFragment dialog;
    public final Context context;
    /**
     * Neither argument is checked for null here.
     */
    public ShowChooseLocationClickListener(DownloadLocationDialogFragment downloadLocationDialogFragment, Context context) {
        dialog = downloadLocationDialogFragment;
        this.context = context;
    }

    public void onClick(View view) {
        // Only touches the loggers; the click has no other effect.
        Logger logger = DownloadLocationDialogFragment.logger;
        // Throws NullPointerException if the stored dialog is null.
        dialog.getClass();
        Logger storageLogger = StorageUtils.log;
    }
}
