/*
 * Closes the cast error dialog on OK and clears the activity's dialogShowing flag, which
 * CastErrorDialogTask set before showing it.
 */
package app.cast2;

import android.content.DialogInterface;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

/**
 * Click listener for error dialog positive button - resets dialog flag
 */
public final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    public final CastWebVideoActivity activity;

    public ErrorDialogClickListener(CastWebVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Reset after dismissal; without this line the flag would stay true after the dialog is
        // gone.
        activity.dialogShowing = false;
        CastWebVideoActivity.logger.c("showOptimizedErrorDialog: dialog dismissed, reset flag");
    }
}
