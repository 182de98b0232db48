/*
 * Applies a speed chosen in the play-speed popup to the player and the holder, and reports it as
 * the click_play_speed analytics event.
 */
package app.video;

import app.player.ui.BackgroundPlaybackUi;
import java.util.HashMap;

import app.player.VideoPlayerController;
import app.player.ui.PlaySpeedPopupView;
import app.player.PlayerCache;

import analytics.Analytics;
import app.model.PlaySpeed;

public final class SpeedSelectListener implements PlaySpeedPopupView.PlaySpeedCallback {
    public final BackgroundPlaybackUi holder;

    public SpeedSelectListener(BackgroundPlaybackUi controllerHolder) {
        this.holder = controllerHolder;
    }

    @Override
    public final void onDismissed() {
        this.holder.playSpeedPopup = null;
    }

    @Override
    public final void onSpeedSelected(int index) {
        // The index is a PlaySpeed ordinal, so the popup items must follow the enum's order; an
        // index outside the enum throws ArrayIndexOutOfBoundsException.
        PlaySpeed playSpeed = PlaySpeed.values()[index];
        // The player comes from the shared PlayerCache, not from the holder, and is skipped when
        // null; the holder is updated regardless.
        VideoPlayerController videoPlayerController = PlayerCache.get().player;
        if (videoPlayerController != null) {
            videoPlayerController.onPlaySpeedChanged(playSpeed);
        }
        this.holder.applyPlaySpeed(playSpeed.value);
        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("result", playSpeed.value);
        analytics.sendEvent("click_play_speed", params);
    }
}
