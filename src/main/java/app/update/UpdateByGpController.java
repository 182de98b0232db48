/*
 * Drives Google Play in-app updates through a process-wide singleton. requestUpdate creates the
 * AppUpdateManager on first use, swaps in a fresh InstallStateListener and starts an immediate or
 * flexible flow. The listener follows install progress; once a download finishes it calls
 * onUpdateDownloaded. That method shows a dialog activity, completes the update, or, while the app
 * is in the background, sets pending flags that onResume replays. The context and activityRef
 * fields are read here and by UpdateInfoSuccessListener but are not assigned in this class, so
 * they must be set before an update starts.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.datastore.preferences.protobuf.x0_2;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.media2.LogHelper;
import app.media2.UpdateSuccessListener;
import app.module.Logger;
import app.util2.ScreenUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.welvelix.common.appupdate.FlexibleUpdateByGpDialogActivity;

import social.media.downloader.video.picture.saver.R;

import java.lang.ref.WeakReference;

public final class UpdateByGpController implements DefaultLifecycleObserver {
    public static final Logger LOG = new Logger("UpdateByGPController");
    public static volatile UpdateByGpController instance;
    /** Request code of the Play update flow. */
    public static final int UPDATE_REQUEST_CODE = 1001;
    public AppUpdateManager appUpdateManager;
    public WeakReference<Activity> activityRef;
    public Context context;
    public InstallStateListener installStateListener;
    /**
     * Set when a download finishes while the app is in the background; pendingForegroundFlag keeps
     * that call's foreground-update value for the replay in onResume.
     */
    public boolean pendingForegroundUpdate;
    public boolean pendingForegroundFlag;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock keeps two threads from creating two.
     */
    public static UpdateByGpController getInstance() {
        if (instance == null) {
            synchronized (UpdateByGpController.class) {
                if (instance == null) {
                    instance = new UpdateByGpController();
                }
            }
        }
        return instance;
    }

    /**
     * An inner class, so each status change can reach the controller's manager, context and
     * current listener. foregroundUpdate decides between showing the dialog and an immediate
     * completeUpdate once the download is done.
     */
    public final class InstallStateListener implements InstallStateUpdatedListener {
        public final boolean foregroundUpdate;
        public int lastInstallStatus = 0;

        public InstallStateListener(boolean z) {
            this.foregroundUpdate = z;
        }

        @Override
        public final void onStateUpdate(@NonNull InstallState installState) {
            Logger logger = UpdateByGpController.LOG;
            logger.info("InstallStateUpdated state = " + installState);
            UpdateByGpController updateByGpController = UpdateByGpController.this;
            boolean z = this.foregroundUpdate;
            // For a non-foreground update the toast fires only once: lastInstallStatus starts at 0
            // and is set to the first non-zero status seen, so every later event skips the toast.
            if (!z && this.lastInstallStatus == 0 && installState.installStatus() != 0) {
                Toast.makeText(updateByGpController.context, R.string.notification_message_downloading_new_version, Toast.LENGTH_LONG).show();
                this.lastInstallStatus = installState.installStatus();
            }
            int c = installState.installStatus();
            // Only DOWNLOADING falls through to the progress log at the end; every other status is
            // handled inside this block.
            if (c != InstallStatus.DOWNLOADING) {
                if (c == InstallStatus.DOWNLOADED) {
                    logger.info("Downloaded");
                    UpdateByGpController updateByGpController2 = UpdateByGpController.this;
                    updateByGpController2.onUpdateDownloaded(updateByGpController2.context, z);
                    // Unregistering here stops further callbacks for this finished download.
                    if (UpdateByGpController.this.installStateListener != null) {
                        UpdateByGpController.this.appUpdateManager.unregisterListener(UpdateByGpController.this.installStateListener);
                        return;
                    }
                    return;
                }
                // A failed install also runs the cancel handling below.
                if (c != InstallStatus.FAILED) {
                    // Statuses other than FAILED and CANCELED, such as pending or installing, are
                    // ignored.
                    if (c != InstallStatus.CANCELED) {
                        return;
                    }
                } else {
                    logger.error("Install failed.", null);
                    if (UpdateByGpController.this.installStateListener != null) {
                        UpdateByGpController.this.appUpdateManager.unregisterListener(UpdateByGpController.this.installStateListener);
                    }
                }
                logger.info("Install cancelled.");
                if (UpdateByGpController.this.installStateListener != null) {
                    UpdateByGpController.this.appUpdateManager.unregisterListener(UpdateByGpController.this.installStateListener);
                    return;
                }
                return;
            }
            long a = installState.bytesDownloaded();
            long e = installState.totalBytesToDownload();
            LogHelper.logWithLong(x0_2.d(a, "bytesDownloaded = ", ", totalBytesToDownload = "), e, logger);
        }
    }

    public final void onUpdateDownloaded(Context context, boolean z) {
        String message = "onUpdateDownloaded, foregroundUpdate:" + z;
        Logger logger = LOG;
        logger.info(message);
        // In the background the call is deferred instead of dropped; onResume replays it with the
        // stored flag.
        if (!ScreenUtils.isForeground(false)) {
            logger.info("Not foreground, wait for foreground");
            this.pendingForegroundUpdate = true;
            this.pendingForegroundFlag = z;
        } else if (!z) {
            Intent intent = new Intent(context, FlexibleUpdateByGpDialogActivity.class);
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            logger.info("Show FlexibleUpdateByGpDialogActivity");
        } else {
            logger.info("Complete update");
            // completeUpdate asks Play to install the downloaded update; only failures are logged
            // here.
            Task<Void> q9 = this.appUpdateManager.completeUpdate();
            q9.addOnSuccessListener(new UpdateSuccessListener());
            q9.addOnFailureListener(e -> LOG.error("completeUpdate failed", e));
        }
    }

    /**
     * Returns whether the flow started: false when startUpdateFlowForResult declines or throws
     * SendIntentException. Each call unregisters the previous listener before registering a new
     * one, so at most one InstallStateListener is registered through this method. The manager is
     * created from the first activity passed and reused afterwards.
     */
    public final boolean requestUpdate(Activity activity, @NonNull AppUpdateInfo appUpdateInfo, boolean z) {
        Logger logger = LOG;
        logger.info("requestUpdate");
        if (this.appUpdateManager == null) {
            this.appUpdateManager = AppUpdateManagerFactory.create(activity);
        }
        try {
            if (this.installStateListener != null) {
                this.appUpdateManager.unregisterListener(this.installStateListener);
            }
            InstallStateListener installStateListener = new InstallStateListener(z);
            this.installStateListener = installStateListener;
            this.appUpdateManager.registerListener(installStateListener);
            // z true selects IMMEDIATE and false selects FLEXIBLE; the result arrives in the
            // activity's onActivityResult under UPDATE_REQUEST_CODE.
            return this.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, activity,
                    AppUpdateOptions.defaultOptions(z ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE), UPDATE_REQUEST_CODE);
        } catch (IntentSender.SendIntentException e) {
            logger.error(null, e);
            return false;
        }
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner lifecycleOwner) {
        LOG.info("==> onBackground");
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner lifecycleOwner) {
        LOG.info("==> onForeground");
        // Prefers the resumed activity as the context, so the dialog activity starts without
        // FLAG_ACTIVITY_NEW_TASK; the pending flags are cleared after the replay.
        if (this.pendingForegroundUpdate) {
            Context context = this.context;
            if (lifecycleOwner instanceof Activity) {
                context = (Activity) lifecycleOwner;
            }
            onUpdateDownloaded(context, this.pendingForegroundFlag);
            this.pendingForegroundUpdate = false;
            this.pendingForegroundFlag = false;
        }
    }
}
