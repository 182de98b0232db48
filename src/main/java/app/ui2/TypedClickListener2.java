package app.ui2;

import android.view.View;

import app.player.PlayerCache;
import app.player.VideoPlayerController;
import app.video.BackgroundAudioFloatingManager;

/**
 * action fixes what target must be: 0 a PlayItemRunnable, 1 a BackgroundAudioFloatingManager. A
 * mismatch throws ClassCastException. (Action 2, the remove-ads
 * dialog's upgrade button, is RemoveAdsDialogFragment.UpgradeClickListener.)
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
                // Playback resumes only on a live, undestroyed player. Buttons are refreshed only
                // while a foreground activity is attached.
                if (videoPlayerController != null && !videoPlayerController.destroyed) {
                    videoPlayerController.resumePlayback(true, false);
                    VideoPlayerController.postStateEvent();
                    if (manager.foregroundActivity != null) {
                        manager.updateButtons(PlayerCache.get().player);
                    }
                    return;
                }
                return;
            default:
        }
    }
}
