/*
 * When the update dialog appears, reads back the LatestVersionInfo stored under versionInfo and,
 * if auto update is enabled, clicks the dialog's positive button on the user's behalf.
 */
package app.update;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.welvelix.common.appupdate.model.LatestVersionInfo;

public final class UpdateDialogShowListener implements DialogInterface.OnShowListener {
    public final UpdateDialog dialog;

    public UpdateDialogShowListener(UpdateDialog updateDialog) {
        this.dialog = updateDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        Bundle arguments = this.dialog.getArguments();
        if (arguments != null) {
            LatestVersionInfo latestVersionInfo = (LatestVersionInfo) arguments.getParcelable("versionInfo");
            // Missing arguments, missing info, or auto update turned off leave the dialog waiting
            // for the user.
            if (latestVersionInfo == null || !latestVersionInfo.autoUpdateEnabled) {
                return;
            }
            // Auto update: trigger the update button as soon as the dialog shows.
            View view = this.dialog.positiveButton;
            // The click is skipped when the button view has not been set.
            if (view != null) {
                view.performClick();
            }
        }
    }
}
