/*
 * Acts on the AppUpdateInfo returned by a Play update check. It logs what Play allows, then
 * chooses. An already downloaded update goes straight to onUpdateDownloaded. An available update
 * starts an immediate flow when foregroundUpdate is set and a flexible one otherwise, each only if
 * Play allows that type. Any path that ends without a started flow, including a missing or
 * finishing activity, opens the app's store page through the UpdateContext instead.
 */
package app.update;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import logging.Log2;
import app.module.Logger;
import ui.widget.AppStoreUtils;

public final class UpdateInfoSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final UpdateByGpController controller;
    public final boolean foregroundUpdate;
    public final UpdateContext updateContext;

    public UpdateInfoSuccessListener(UpdateByGpController updateByGpController, boolean z, UpdateContext updateContext) {
        this.controller = updateByGpController;
        this.foregroundUpdate = z;
        this.updateContext = updateContext;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        boolean z = true;
        AppUpdateInfo appUpdateInfo2 = appUpdateInfo;
        Logger logger = UpdateByGpController.LOG;
        StringBuilder sb2 = new StringBuilder("CheckAvailableUpdate onSuccess, ");
        StringBuilder sb3 = new StringBuilder("Immediate update allowed: ");
        boolean c = appUpdateInfo2.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1));
        int i = appUpdateInfo2.installStatus();
        // Reads UpdateController's appVersion, so that controller must be set up before this
        // listener runs.
        sb3.append(c).append(", Flexible update allowed: ").append(appUpdateInfo2.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))).append(", AvailableVersionCode: ").append(appUpdateInfo2.availableVersionCode()).append(", Current Version Code:").append(UpdateController.getInstance().appVersion.versionCode).append(", UpdateAvailability:");
        int updateAvailability = appUpdateInfo2.updateAvailability();
        logger.info(sb2.append(sb3.append(updateAvailability == 2 ? "YES" : "NO").toString()).toString());
        UpdateByGpController controller = this.controller;
        // activityRef must be non-null here; the activity it holds may still be gone, which the
        // check below handles.
        Activity activity = controller.activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            boolean z3 = this.foregroundUpdate;
            // 11 is the status the log names DOWNLOADED; z stays true, so no store fallback
            // follows.
            if (i == 11) {
                logger.info("appUpdateInfo.installStatus() is DOWNLOADED, call onUpdateDownloaded");
                controller.onUpdateDownloaded(activity, z3);
            } else if (updateAvailability != 2) {
                Log2.log("No app update available, installStatus:", i, logger);
                z = false;
            } else if (z3) {
                if (appUpdateInfo2.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
                    logger.info("Request immediate update");
                    z = controller.requestUpdate(activity, appUpdateInfo2, true);
                } else {
                    z = false;
                }
            } else if (appUpdateInfo2.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) {
                logger.info("Request flexible update");
                z = controller.requestUpdate(activity, appUpdateInfo2, false);
            } else {
                z = false;
            }
        } else {
            logger.error("Check update info fail: activity is null or isFinishing.", null);
            z = false;
        }
        // z false covers every failure: no activity, no update, a disallowed type, or a flow that
        // did not start.
        if (!z) {
            UpdateController.logger.info("Update by GP unavailable, just go to the market");
            UpdateContext updateContext = this.updateContext;
            AppStoreUtils.openAppInMarket(updateContext.activity, updateContext.controller.context.getPackageName(), "self", "update");
            return;
        }
        UpdateController.logger.info("Update by GP successfully");
    }
}
