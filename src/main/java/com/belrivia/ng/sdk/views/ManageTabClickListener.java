/*
 * Handles a click in one of two ways chosen by the mode given at construction. Mode 1 pauses the
 * floating video player, hides its controls and swaps the loop controller's pause button for its
 * play button. Every other mode starts WebBrowserManageTabActivity through the fragment's
 * filePickerLauncher, so the result goes to whatever callback that launcher was registered with.
 */
package com.belrivia.ng.sdk.views;

import android.content.Intent;
import android.view.View;

import app.browser.DownloadFromAppFragment;
import app.floating.ABLoopController;
import app.floating.FloatingVideoPlayManagerImpl;
import app.module.Logger;
import app.player.VideoPlayerController;

import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

/**
 * A single listener for two kinds of target, chosen by mode. Any mode other than 1 expects a
 * DownloadFromAppFragment.
 */
public final class ManageTabClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so one instance always takes the same branch.
     */
    public final int mode;
    public final Object target;

    public ManageTabClickListener(Object target, int mode) {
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
                // The outer manager supplies both the player and the controls visibility used
                // below.
                FloatingVideoPlayManagerImpl floatingVideoPlayManagerImpl = loopController.ref.getOuter();
                VideoPlayerController playerController = floatingVideoPlayManagerImpl.player;
                // The player may be absent, but the controls and buttons are still updated so the
                // UI shows the paused state.
                if (playerController != null) {
                    playerController.pausePlayback(true, true);
                }
                floatingVideoPlayManagerImpl.setControlsVisible(false);
                loopController.pauseButton.setVisibility(View.GONE);
                loopController.playButton.setVisibility(View.VISIBLE);
                return;
            default:
                DownloadFromAppFragment homeFragment = (DownloadFromAppFragment) target;
                Logger logger = DownloadFromAppFragment.log;
                Intent intent = new Intent(homeFragment.getContext(), WebBrowserManageTabActivity.class);
                // The launcher, not startActivity, is used, so the started screen's result is
                // delivered back to the fragment.
                homeFragment.filePickerLauncher.launch(intent);
        }
    }
}
