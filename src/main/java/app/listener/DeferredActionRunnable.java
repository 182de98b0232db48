/*
 * Runnable whose mode chooses one of two jobs. The first decides whether MainActivity should show
 * an app-update dialog; the second brings a video fragment back from background audio to its
 * fullscreen player. In mode 0 it first confirms the activity is alive, resumed, focused and able
 * to commit fragments, and that remote config is ready. It then tries a forced update prompt
 * before an optional auto-popup, recording the show time in preferences. The activity's
 * pendingLaunchFlag marks that a dialog was shown and blocks the auto-popup on later runs.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.applovin.impl.hb_2;
import com.welvelix.common.appupdate.model.LatestVersionInfo;
import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;
import com.drasavik.main.ui.activity.MainActivity;

import app.config.ConfigObject;
import app.config.RemoteConfig;
import app.config.UpdateConfigKey;
import app.module.AppContext;
import app.module.Logger;
import app.player.VideoPlayerController;
import app.prefs.PreferenceStore;
import app.player.ui.BackgroundPlaybackUi;
import app.update.UpdateController;
import app.video.ActivityVideoPlayManager;
import app.video.BackgroundAudioPlayManager;
import app.video.LocalVideoPlayer;
import app.videoview.ThVideoViewFragment;

import java.util.Iterator;

/**
 * mode 0 runs the update prompt on MainActivity. Any other value ends background audio for a
 * BackgroundPlaybackUi and restores its fullscreen player.
 */
public final class DeferredActionRunnable implements Runnable {
    /**
     * 0 selects the update check and any other value selects the background-exit path; the cast
     * applied to target in run follows this value.
     */
    public final int mode;
    /**
     * A MainActivity for mode 0 and a BackgroundPlaybackUi otherwise; a mismatched pair throws
     * ClassCastException in run.
     */
    public final Object target;

    public DeferredActionRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                Logger logger = MainActivity.LOG;
                // Every condition must hold or run does nothing. The activity must not be
                // finishing or destroyed, must be at least RESUMED and focused, and its fragment
                // manager must not have saved state, since showing a dialog fragment then would
                // throw. Remote config must also be ready for the values read below.
                if (!activity.isFinishing() && !activity.isDestroyed()
                        && activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0
                        && activity.hasWindowFocus() && !activity.getSupportFragmentManager().isStateSaved()
                        && RemoteConfig.getInstance().ready) {
                    Iterator<Fragment> iterator = activity.getSupportFragmentManager().getFragments().iterator();
                    // A dialog already on screen postpones the update prompt
                    while (iterator.hasNext()) {
                        Fragment next = iterator.next();
                        if (next instanceof androidx.fragment.app.DialogFragment && next.isAdded()) {
                            return;
                        }
                    }
                    UpdateController controller = UpdateController.getInstance();
                    controller.getClass();
                    Logger updateLogger = UpdateController.logger;
                    updateLogger.info("checkForceUpdateAvailabilityAndShowDialog");
                    boolean forceShown;
                    // The forced prompt needs both a newer version and forceUpdateEnabled. It does
                    // not consult the skipped version code or the daily limit that the auto-popup
                    // applies below.
                    if (!controller.hasNewVersion() || !controller.latestVersionInfo.forceUpdateEnabled) {
                        updateLogger.info("Not force update");
                        forceShown = false;
                    } else {
                        forceShown = controller.showUpdateDialog(activity);
                        if (forceShown) {
                            // Recording LastShowTime here also starts the 24-hour window that
                            // daily mode checks below.
                            controller.taghelper.putLong(controller.context, "LastShowTime", System.currentTimeMillis());
                        }
                    }
                    // Once a forced dialog is shown, the flag is set and the optional popup is not
                    // tried on this run.
                    if (forceShown) {
                        activity.pendingLaunchFlag = true;
                        return;
                    }
                    // A flag already set by an earlier shown dialog skips the auto-popup entirely.
                    if (!activity.pendingLaunchFlag) {
                        ConfigObject configObject = RemoteConfig.getInstance().getConfigObject(new UpdateConfigKey());
                        // A missing config object, or a missing AutoPopupEnabled key, counts as
                        // disabled.
                        if (configObject != null && configObject.getBoolean("AutoPopupEnabled", false)) {
                            boolean shown = false;
                            PreferenceStore preferences = controller.taghelper;
                            updateLogger.info("checkUpdateAvailabilityAndShowDialog");
                            // Labelled block, so the daily-limit case can break out with shown
                            // still false and still reach the flag update after it.
                            check: {
                                if (!controller.hasNewVersion()) {
                                    updateLogger.info("Has no new version");
                                } else {
                                    int versionCode = controller.appVersion.versionCode;
                                    // Defaults to 0, so when nothing has been skipped any positive
                                    // latest version code passes the next check.
                                    long skippedVersionCode = preferences.getLong(AppContext.context, "SkippedLatestVersionCode", 0L);
                                    LatestVersionInfo latestVersionInfo = controller.latestVersionInfo;
                                    // Only a latest version above the skipped one is offered. For
                                    // example, skipped 120 with latest 120 goes to the log branch,
                                    // while latest 121 continues.
                                    if (latestVersionInfo.latestVersionCode > skippedVersionCode) {
                                        if ("Daily".equalsIgnoreCase(latestVersionInfo.frequencyMode)) {
                                            long lastShowTime = preferences.getLong(AppContext.context, "LastShowTime", -1L);
                                            long elapsed = System.currentTimeMillis() - lastShowTime;
                                            // 86400000 ms is 24 hours. Daily mode skips the popup
                                            // when the last show was within that span. For
                                            // example, a show 3,600,000 ms ago skips, while one
                                            // 90,000,000 ms ago shows. A LastShowTime of -1 (never
                                            // shown) or a negative elapsed time from a clock moved
                                            // backwards lets the popup show.
                                            if (lastShowTime > 0L && elapsed <= 86400000L && elapsed >= 0L) {
                                                updateLogger.info("FrequencyMode is daily, and it is less than 1 day since last daily check. So skip showing update.");
                                                updateLogger.info("Should not auto popup");
                                                break check;
                                            }
                                        }
                                        shown = controller.showUpdateDialog(activity);
                                        if (shown) {
                                            preferences.putLong(controller.context, "LastShowTime", System.currentTimeMillis());
                                        }
                                    } else {
                                        StringBuilder sb = new StringBuilder("Current version code(");
                                        sb.append(versionCode);
                                        sb.append(") <= skip latest version code(");
                                        sb.append(skippedVersionCode);
                                        sb.append("), skip showing update.");
                                        updateLogger.info(sb.toString());
                                        updateLogger.info("Should not auto popup");
                                    }
                                }
                            }
                            if (shown) {
                                activity.pendingLaunchFlag = true;
                            }
                            // The auto-popup path returns here whether or not a dialog appeared.
                            return;
                        }
                    }
                }
                return;
            }
            default:
                BackgroundPlaybackUi host = (BackgroundPlaybackUi) target;
                BackgroundAudioPlayManager backgroundAudioPlayManager = host.backgroundPlayManager;
                // With no background manager the service-stop step is skipped, but the fragment
                // below is still restored.
                if (backgroundAudioPlayManager != null) {
                    Logger logger3 = BackgroundAudioPlayManager.LOG;
                    logger3.info("disableBackgroundAudio() called");
                    VideoPlayerController videoPlayerController = backgroundAudioPlayManager.player;
                    if (videoPlayerController == null) {
                        logger3.error("disableBackgroundAudio: Controller is null", null);
                    } else {
                        // The controller is moved out of background mode before the service is
                        // stopped. A null context leaves the service running but keeps that
                        // change.
                        videoPlayerController.inBackground = false;
                        logger3.info("disableBackgroundAudio: Background play disabled on Controller");
                        videoPlayerController.setBackgroundMode(false);
                        logger3.info("disableBackgroundAudio: LocalVideoPlayer set to foreground mode");
                        Context context = backgroundAudioPlayManager.context;
                        if (context == null) {
                            logger3.error("stopBackgroundAudioService: Context is null", null);
                        } else {
                            // Stops VideoBackgroundPlayService by explicit intent; calling
                            // stopService for a service that is not running just returns false.
                            context.stopService(new Intent(context, VideoBackgroundPlayService.class));
                            logger3.info("stopBackgroundAudioService: Service stopped");
                        }
                    }
                }
                ThVideoViewFragment thVideoViewFragment = host.fragment;
                ActivityVideoPlayManager activityVideoPlayManager = thVideoViewFragment.playManager;
                // Restoring needs both the fragment's play manager and its controller; if either
                // is missing, nothing further happens.
                if (activityVideoPlayManager != null) {
                    // Syncs the current video state before the player view is shown again or the
                    // video is replayed.
                    activityVideoPlayManager.syncCurrentVideoState();
                    VideoPlayerController videoPlayerController2 = thVideoViewFragment.playManager.playController;
                    if (videoPlayerController2 != null) {
                        LocalVideoPlayer localVideoPlayer = videoPlayerController2.localPlayer;
                        if (localVideoPlayer != null) {
                            // If the video view still exists it is shown again. Otherwise the
                            // video at the controller's current index is played from scratch to
                            // rebuild the view.
                            if (localVideoPlayer.videoView != null) {
                                localVideoPlayer.show();
                            } else {
                                ThVideoViewFragment.LOG.warn("onFinishExitingBackgroundPanelForFullscreen: VideoView missing, replay current index", null);
                                thVideoViewFragment.playManager.playVideoAtIndex(videoPlayerController2.currentIndex);
                            }
                        }
                        // Subtitles are reloaded in either case, including when the local player
                        // is null.
                        thVideoViewFragment.playManager.loadSubtitles();
                        View view = thVideoViewFragment.rootView;
                        if (view != null) {
                            // The hb_2 task is posted to the root view's queue, so it runs later
                            // on the UI thread; it is skipped when the fragment has no root view.
                            view.post(new hb_2(thVideoViewFragment, 3));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
