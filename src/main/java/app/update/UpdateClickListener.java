/*
 * Handles a press on the update button through the shared UpdateController. Its prerequisites must
 * pass and the activity must be alive; then the mode from the controller's latest version info
 * picks a path. Mode 1 opens a store listing or a URL, and mode 2 hands an in-app update check to
 * UpdateByGpController. Either way, the dialog closes afterwards unless the version info passed in
 * at construction forces the update.
 */
package app.update;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.appupdate.model.LatestVersionInfo;

import app.module.Logger;
import app.video.UpdateDialogListener;

import java.lang.ref.WeakReference;

import ui.widget.AppStoreUtils;

/**
 * Handles the update button: updateMode 1 opens the store or a URL, 2 starts an in-app update
 * check, and any other value only reaches the dismissal step.
 */
public final class UpdateClickListener implements View.OnClickListener {

    public final UpdateDialog dialog;
    public final LatestVersionInfo versionInfo;

    public UpdateClickListener(UpdateDialog dialog, LatestVersionInfo versionInfo) {
        this.dialog = dialog;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(View v) {
        final UpdateController instance = UpdateController.getInstance();
        final UpdateDialog dialog = this.dialog;
        ThinkActivity activity = (ThinkActivity) dialog.getActivity();

        // Any update action needs both a passing prerequisite check and a live activity; if either
        // fails, only the dismissal step at the end runs.
        if (instance.checkPrerequisites() && activity != null) {
            LatestVersionInfo versionInfo = instance.latestVersionInfo;

            final int updateMethod = versionInfo.updateMode;
            if (updateMethod == 1) {
                if (!TextUtils.isEmpty(versionInfo.openUrl)) {

                    if (!AppStoreUtils.openInAppStore(activity, instance.latestVersionInfo.openUrl)) {
                        try {
                            // Reached only when the store helper returns false; if no app can view
                            // the URL, ActivityNotFoundException is thrown and logged, so the
                            // click does not crash.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(instance.latestVersionInfo.openUrl));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            UpdateController.logger.error("Exception when open url", e);
                        }
                    }
                } else {
                    // With no URL, the market page for this app's own package name is opened
                    // instead.
                    AppStoreUtils.openAppInMarket(activity, activity.getApplicationContext().getPackageName(), "self", "update");
                }
            } else if (updateMethod == 2) {

                // Foreground update when always requested, or when a newer version must be installed
                boolean isFullUpdate = versionInfo.inAppUpdateForegroundEnabled || (instance.hasNewVersion() && instance.latestVersionInfo.forceUpdateEnabled);
                UpdateByGpController gpController = UpdateByGpController.getInstance();
                UpdateContext updateContext = new UpdateContext(instance, activity);
                Logger logger = UpdateByGpController.LOG;
                logger.debug("==> checkAvailableUpdate, foregroundUpdate: " + isFullUpdate);
                if (activity.isFinishing()) {
                    logger.error("checkAvailableUpdate fail: activity is null or isFinishing, return.", null);
                } else {
                    // The controller keeps only a weak reference, so holding it does not stop the
                    // activity from being collected; each click that reaches here replaces the
                    // controller's AppUpdateManager with a new one.
                    gpController.activityRef = new WeakReference<>(activity);
                    Task<AppUpdateInfo> task = (gpController.appUpdateManager = AppUpdateManagerFactory.create(activity)).getAppUpdateInfo();
                    task.addOnSuccessListener(new UpdateInfoSuccessListener(gpController, isFullUpdate, updateContext));
                    // Without update info from Play, the store listing is opened instead.
                    task.addOnFailureListener(new UpdateDialogListener(updateContext));
                }
            }
        }

        // Uses the version info given to the constructor, not the controller's copy, so a forced
        // update keeps the dialog open even after the button was handled.
        if (!this.versionInfo.forceUpdateEnabled) {
            dialog.dismiss();
        }
    }
}
