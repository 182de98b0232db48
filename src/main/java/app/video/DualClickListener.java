/*
 * Click listener chosen by mode. Mode 0 is the floating audio panel's close button, which ends
 * background playback and removes the panel. Any other value forwards a ClickItem click to dh_2.f.
 */
package app.video;

import android.view.View;

import app.ads.ClickItem;
import app.eventbus.EventBus;
import app.player.PlayerCache;
import app.player.VideoPlayerController;
import com.inmobi.media.dh_2;

public final class DualClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                BackgroundAudioFloatingManager backgroundAudioFloatingManager = (BackgroundAudioFloatingManager) target;
                VideoPlayerController videoPlayerController = PlayerCache.get().player;
                if (videoPlayerController != null) {
                    videoPlayerController.releasePlayer();
                }
                // The cache is taken after the release, and the update event goes out before
                // detach. detach is called directly because the event handler re-attaches only
                // when a foreground activity is known.
                PlayerCache.get().take();
                EventBus.getDefault().post(new BackgroundAudioPlayInfoUpdateEvent());
                backgroundAudioFloatingManager.detach();
                return;
            }
            default:
                dh_2.f((ClickItem) this.target, view);
                return;
        }
    }

    public /* synthetic */ DualClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
