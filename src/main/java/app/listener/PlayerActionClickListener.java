/*
 * One click listener shared by four screens, where mode decides both what target is cast to and
 * what a click does. Mode 0 opens a chosen app from the download-tips screen. Mode 1 forwards an
 * app tip to the parent fragment and closes the navigation dialog. Mode 2 toggles mute on the
 * full-screen player and records the choice, and any other mode finishes an OpenAdsActivity. A
 * target that does not match its mode throws ClassCastException on click.
 */
package app.listener;

import android.content.Context;
import android.app.Activity;
import android.media.AudioManager;
import android.view.View;
import android.widget.Toast;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.drasavik.common.ui.OpenAdsActivity;
import com.drasavik.main.ui.activity.DownloadFromAppTipsActivity;

import analytics.Analytics;
import app.browser.DownloadFromAppFragment;
import app.media.AppJumpUtils;
import app.module.Logger;
import app.player.VideoPlayerController;
import app.ui.dialog.AppNavigationDialog;
import app.video.FullScreenVideoWidgetController;
import app.video.PlayerActions;

import social.media.downloader.video.picture.saver.R;

public final class PlayerActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public PlayerActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                DownloadFromAppTipsActivity activity = (DownloadFromAppTipsActivity) target;
                // An appType of 0 makes the click do nothing. Otherwise the value from q_2.b is
                // checked as an installed package: if installed the app is launched, and if not a
                // short toast shows.
                if (activity.appType != 0) {
                    String packageName = com.apm.insight.runtime.q_2.b(activity.appType, activity);
                    if (AppJumpUtils.isAppInstalled(activity, packageName)) {
                        AppJumpUtils.launchApp(activity, packageName);
                        return;
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.download_no_app), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
            case 1:
                AppNavigationDialog dialog = (AppNavigationDialog) target;
                // The tip is only forwarded when the parent is a DownloadFromAppFragment, but the
                // dialog is dismissed either way. Dismissing with state loss allowed avoids an
                // exception if state is already saved.
                if (dialog.getParentFragment() instanceof DownloadFromAppFragment) {
                    ((DownloadFromAppFragment) dialog.getParentFragment()).clickAppTips(6);
                }
                dialog.dismissAllowingStateLoss();
                return;
            case 2:
                VideoActionBarView actionBar = (VideoActionBarView) target;
                // Without a callback, the mute button does nothing and records nothing.
                if (actionBar.callback != null) {
                    Analytics analytics;
                    String result;
                    // Stream 3 is AudioManager.STREAM_MUSIC. A volume of 0 counts as muted, so the
                    // click unmutes; any other volume makes it mute.
                    if (((AudioManager) actionBar.context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(3) == 0) {
                        FullScreenVideoWidgetController controller = ((PlayerActions) actionBar.callback).player;
                        // The play controller may be missing; refreshVolumeState still runs, so
                        // the bar reflects the current state.
                        VideoPlayerController playController = controller.getPlayController();
                        if (playController != null) {
                            playController.restoreVolume();
                        }
                        controller.refreshVolumeState();
                        // Each branch creates a fresh Analytics event and sets result to the
                        // action just taken, "unmute" or "mute", before it is reported as
                        // click_mute_button.
                        analytics = Analytics.newEvent();
                        result = "unmute";
                    } else {
                        FullScreenVideoWidgetController controller = ((PlayerActions) actionBar.callback).player;
                        VideoPlayerController playController = controller.getPlayController();
                        if (playController != null) {
                            playController.muteVolume();
                        }
                        controller.refreshVolumeState();
                        analytics = Analytics.newEvent();
                        result = "mute";
                    }
                    com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", result, analytics, "click_mute_button");
                }
                return;
            default:
                // Any mode other than 0, 1 or 2, including negative values, lands here.
                Activity activity2 = (OpenAdsActivity) target;
                Logger logger = OpenAdsActivity.LOG;
                activity2.finish();
                return;
        }
    }
}
