/*
 * Turns the equalizer on or off from a switch. Checking it enables the equalizer, logs an
 * "open_equalizer" analytics event and hides the panel's content view. Unchecking it either
 * disables the equalizer directly or, if the cached player is playing, pauses first and defers the
 * follow-up. It then shows the content view again.
 */
package app.player.ui;

import android.view.View;
import android.widget.CompoundButton;

import admob.adapter.DelayedActionRunnable;
import analytics.Analytics;
import app.module.AppContext;
import app.player.PlayerCache;
import app.player.VideoPlayerController;
import app.video.LocalVideoPlayer;
import app.audio.EqualizerHelper;

public final class EqualizerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final EqualizerPanel equalizerPanel;
    public EqualizerSwitchListener(EqualizerPanel equalizerPanel) {
        this.equalizerPanel = equalizerPanel;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        EqualizerPanel equalizerPanel = this.equalizerPanel;
        if (isChecked) {
            EqualizerHelper equalizer = equalizerPanel.equalizer;
            if (equalizer != null) {
                equalizer.setEnabled(true);
            }
            Analytics.getInstance().logEvent("open_equalizer", null);
            equalizerPanel.contentView.setVisibility(View.GONE);
            return;
        }
        if (equalizerPanel.equalizer != null) {
            // A missing controller or local player counts as not playing.
            VideoPlayerController playerController = PlayerCache.get().player;
            boolean isPlaying = false;
            if (playerController != null) {
                LocalVideoPlayer videoPlayer = playerController.localPlayer;
                if (videoPlayer == null ? true : !videoPlayer.isPlaying2()) {
                    isPlaying = false;
                } else {
                    isPlaying = true;
                }
            }
            if (isPlaying) {
                // While playing, the equalizer is not disabled here. Playback is paused and a
                // DelayedActionRunnable with code 2, the panel and the controller is posted to run
                // 50 ms later.
                playerController.pausePlayback(false, false);
                AppContext.postDelayed(new DelayedActionRunnable(2, equalizerPanel, playerController), 50L);
            } else
                equalizerPanel.equalizer.setEnabled(false);
        }
        // Also reached when the panel has no equalizer, so the content view reappears whenever the
        // switch is turned off.
        equalizerPanel.contentView.setVisibility(View.VISIBLE);
    }
}
