package app.ui.layout;

import android.app.Activity;
import android.content.Intent;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

import app.module.Logger;

import app.video.FullScreenVideoWidgetController;

import app.ui.dialog2.SubtitleSyncDialog;

import app.lock.AppLockManager;

import subtitle2.SubtitleController;

/**
 * Runs one of several unrelated actions picked by type: hide the player's controls (2), tell that
 * autoplay failed on the cast screen (3), save the subtitle offset (4), or send the app home
 * (others). The target must be of the class that case casts to, or ClassCastException is thrown.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int type;


    public ActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2:
                FullScreenVideoWidgetController fullScreenVideoWidgetController = (FullScreenVideoWidgetController) target;
                fullScreenVideoWidgetController.getClass();
                FullScreenVideoWidgetController.LOG.debug("mHideControlRunnable");
                fullScreenVideoWidgetController.hideControllers(true);
                break;
            case 3:
                ((CastWebVideoActivity) target).showAutoPlayFailedDialog();
                break;
            case 4:
                SubtitleSyncDialog subtitleSyncDialog = (SubtitleSyncDialog) target;
                Logger logger = SubtitleSyncDialog.LOG;
                // NaN marks no pending offset. It is reset before saving, so each pending offset
                // is handled once and dropped if no controller exists.
                if (!Float.isNaN(subtitleSyncDialog.frozenOffset)) {
                    float fSecondsToMillis = subtitleSyncDialog.frozenOffset;
                    subtitleSyncDialog.frozenOffset = Float.NaN;
                    SubtitleController subtitleController = subtitleSyncDialog.subtitleController;
                    if (subtitleController != null) {
                        subtitleController.saveSyncOffset(fSecondsToMillis);
                        logger.debug("Debounced save sync offset: " + fSecondsToMillis);
                    } else {
                        logger.warn("Cannot save sync offset: SubtitleController is null", null);
                    }
                }
                break;
            default:
                // Any type other than 2 and 4 expects an Activity. A null activity only logs.
                Activity activity = (Activity) target;
                AppLockManager.LOG.debug("Go home");
                if (activity != null) {
                    // Moves the whole task to the back, then opens the home screen.
                    activity.moveTaskToBack(true);
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.HOME");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                break;
        }
    }
}
