/*
 * Long-click handler that creates a DisplayModeDialog with argument 0 and shows it through the
 * owning DownloadFromAppFragment under the tag "DisplayModeDialogFragment".
 */
package app.browser;

import android.view.View;

import app.module.Logger;
import app.ui.dialog.DisplayModeDialog;

public final class DisplayModeLongClickListener implements View.OnLongClickListener {
    public final DownloadFromAppFragment owner;

    public DisplayModeLongClickListener(DownloadFromAppFragment downloadAppFragment) {
        this.owner = downloadAppFragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        Logger logger = DownloadFromAppFragment.log;
        DisplayModeDialog displayModeDialog = DisplayModeDialog.newInstance(0);
        this.owner.showDialog(displayModeDialog, "DisplayModeDialogFragment");
        // Returning true marks the long click as consumed, so no normal click follows it.
        return true;
    }
}
