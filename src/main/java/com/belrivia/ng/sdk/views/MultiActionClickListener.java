/*
 * Mode 1 mutes the floating video player, hides its controls, shows the unmute button in place of
 * the mute button and then makes a call that receives the Analytics instance and three strings.
 * Any other mode opens WebBrowserEditUrlActivity from the home fragment, through its
 * settingsLauncher, with no transition animation. The fragment branch does nothing when the
 * fragment is detached.
 */
package com.belrivia.ng.sdk.views;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;
import app.floating.ABLoopController;
import app.floating.FloatingVideoPlayManagerImpl;
import app.browser.DownloadFromAppFragment;
import app.module.Logger;
import app.player.VideoPlayerController;

import com.bykv.vk.openvk.preload.geckox.c.j_2;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

/**
 * A single listener serving two kinds of target. The mode picks the branch, and the target must
 * be of the type that branch casts to, or the click throws ClassCastException.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public MultiActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int currentMode = this.mode;
        Object target = this.target;
        switch (currentMode) {
            case 1:
                ABLoopController loopController = (ABLoopController) target;
                FloatingVideoPlayManagerImpl floatingVideoPlayManagerImpl = loopController.ref.getOuter();
                VideoPlayerController playerController = floatingVideoPlayManagerImpl.player;
                // With no player, the UI still switches to the muted state.
                if (playerController != null) {
                    playerController.muteVolume();
                }
                floatingVideoPlayManagerImpl.setControlsVisible(false);
                // Only the mute and unmute buttons are swapped; the play and pause buttons keep
                // their state.
                loopController.muteButton.setVisibility(View.GONE);
                loopController.unmuteButton.setVisibility(View.VISIBLE);
                j_2.c("result", "mute", Analytics.getInstance(), "click_mute_button_in_float");

                return;
            default:
                DownloadFromAppFragment homeFragment = (DownloadFromAppFragment) target;
                Logger logger = DownloadFromAppFragment.log;
                // requireContext throws IllegalStateException when the fragment has no host, so
                // this check keeps the detached case from crashing.
                if (!homeFragment.isDetached()) {
                    Intent intent = new Intent(homeFragment.requireContext(), WebBrowserEditUrlActivity.class);
                    // Both extras are set to true for the edit screen to read.
                    intent.putExtra("is_from_home", true);
                    intent.putExtra("is_show_tab", true);
                    // Launching through settingsLauncher delivers the edit screen's result back to
                    // the fragment's registered callback.
                    homeFragment.settingsLauncher.launch(intent);
                    // overridePendingTransition(0, 0) right after the launch turns off the enter
                    // and exit animations. getActivity can be null, so it is checked first.
                    if (homeFragment.getActivity() != null) {
                        homeFragment.getActivity().overridePendingTransition(0, 0);
                    }
                }

        }
    }
}
