package app.ui.layout;

import android.app.Activity;
import android.content.Intent;

import app.tasks.AdLoadTask;

import com.ironsource.Be;
import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

import admodel.AdError;

import adpresenter.AdPresenter;

import app.module.Logger;

import app.video.FullScreenVideoWidgetController;

import app.ui.dialog2.SubtitleSyncDialog;

import app.lock.AppLockManager;

import subtitle2.SubtitleController;

/**
 * Runs one of several unrelated actions picked by type. The target must be of the class that case
 * casts to, or ClassCastException is thrown.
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
            case 0:
                BottomActionDialog.Callback callback = ((BottomActionDialog) target).callback;
                if (callback != null) {
                    // Nothing happens if the callback or the task from taskRef is null. Otherwise
                    // the task is failed with a timeout error and then finished.
                    AdLoadTask task = (AdLoadTask) ((AdPresenter.ViewCallback) callback).outer.listener.taskRef.get();
                    if (task != null) {
                        AdError errorCode = new AdError("Ad loading timeout after display");
                        task.fail(errorCode);
                        AdLoadTask.finish(task);
                        break;
                    }
                }
                break;
            case 1:
                Be.e((Be) target);
                break;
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
                if (!Float.isNaN(subtitleSyncDialog.pendingOffset)) {
                    float fSecondsToMillis = subtitleSyncDialog.pendingOffset;
                    subtitleSyncDialog.pendingOffset = Float.NaN;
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
                // Any type other than 0 to 4 expects an Activity. A null activity only logs.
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
