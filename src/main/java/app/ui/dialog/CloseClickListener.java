/*
 * Click handler that dispatches on an action code fixed at construction; only code 0 does
 * anything, clearing the DownloadLocationDialogFragment's locationChanged flag and then dismissing
 * that dialog.
 */
package app.ui.dialog;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public CloseClickListener(Object obj, int i) {
        action = i;
        target = obj;
    }

    /**
     * Action 0 casts target to DownloadLocationDialogFragment; a mismatched target throws.
     */
    public final void onClick(View view) {
        switch (action) {
            case 0:
                final DownloadLocationDialogFragment downloadLocationDialogFragment = (DownloadLocationDialogFragment) target;
                downloadLocationDialogFragment.locationChanged = false;
                // The state-loss variant still dismisses the dialog when the host has already
                // saved its instance state.
                downloadLocationDialogFragment.dismissAllowingStateLoss();
                return;
            default:
        }
    }
}
