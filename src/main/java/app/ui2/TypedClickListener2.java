/*
 * One click listener covers three unrelated actions chosen by an int. Action 0 runs a
 * PlayItemRunnable. Action 1 resumes the cached video player and refreshes the floating audio
 * controls. Action 2 opens AppLicenseUpgradeActivity from a remove-ads dialog and closes the
 * dialog.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.player.PlayerCache;
import app.player.VideoPlayerController;
import app.video.BackgroundAudioFloatingManager;
import app.ui.dialog.RemoveAdsDialogFragment;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

/**
 * action fixes what target must be: 0 a PlayItemRunnable, 1 a BackgroundAudioFloatingManager, 2 a
 * RemoveAdsDialogFragment. A mismatch throws ClassCastException.
 */
public final class TypedClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public TypedClickListener2(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((PlayItemRunnable) this.target).run();
                return;
            case 1:
                BackgroundAudioFloatingManager manager = (BackgroundAudioFloatingManager) this.target;
                VideoPlayerController videoPlayerController = PlayerCache.get().player;
                // Resuming is skipped when no player is cached or the cached one is destroyed.
                if (videoPlayerController != null && !videoPlayerController.destroyed) {
                    videoPlayerController.resumePlayback(true, false);
                    // The state event is posted after resumePlayback, so it goes out once playback
                    // has been resumed.
                    VideoPlayerController.postStateEvent();
                    // The buttons are refreshed only while the manager has a foreground activity.
                    if (manager.foregroundActivity != null) {
                        manager.updateButtons(PlayerCache.get().player);
                    }
                    return;
                }
                return;
            case 2:
                RemoveAdsDialogFragment dialog = (RemoveAdsDialogFragment) this.target;
                Activity activity = dialog.getActivity();
                // The intent is built even when the fragment is detached; it is only started when
                // an activity exists.
                Intent intent = new Intent(activity, AppLicenseUpgradeActivity.class);
                if (activity != null) {
                    activity.startActivity(intent);
                }
                // The dialog is dismissed whether or not the activity could be started.
                dialog.dismiss();
                return;
            // Any other action value does nothing.
            default:
        }
    }
}
