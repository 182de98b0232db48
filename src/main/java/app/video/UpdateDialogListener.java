/*
 * Serves two roles, depending on what target holds. As a dismiss listener it needs a
 * FullScreenVideoWidgetController and clears that controller's moreMenuSheet reference. As a
 * failure listener it needs an UpdateContext; it logs the failed update request and opens the
 * app's own market page instead.
 */
package app.video;

import com.google.android.gms.tasks.OnFailureListener;

import app.update.UpdateByGpController;
import app.update.UpdateContext;
import app.update.UpdateController;

import sheet.PlayerSheetContract;

import ui.widget.AppStoreUtils;

public final class UpdateDialogListener implements PlayerSheetContract.OnDismissListener, OnFailureListener {
    public final Object target;

    public UpdateDialogListener(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onDismiss() {
        ((FullScreenVideoWidgetController) this.target).moreMenuSheet = null;
    }

    @Override
    public final void onFailure(Exception exc) {
        UpdateContext updateContext = (UpdateContext) this.target;
        UpdateByGpController.LOG.error("Failed to request update", exc);
        UpdateController.logger.info("Update by GP unavailable, just go to the market");
        String packageName = updateContext.controller.context.getPackageName();
        AppStoreUtils.openAppInMarket(updateContext.activity, packageName, "self", "update");
    }
}
