/*
 * Handles a click in one of two ways chosen by mode. Mode 1 resumes the floating video player,
 * hides its controls and shows the pause button in place of the play button. This is the reverse
 * of the mode-1 branch in ManageTabClickListener. Every other mode dismisses the target dialog.
 */
package com.belrivia.ng.sdk.views;

import android.app.AlertDialog;
import android.view.View;

import app.floating.ABLoopController;
import app.floating.FloatingVideoPlayManagerImpl;
import app.player.VideoPlayerController;

/**
 * The mode is fixed at construction, and the target must be an ABLoopController for mode 1; for
 * any other mode it must be an AlertDialog, or the click throws ClassCastException.
 */
public final class MiscClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public MiscClickListener(Object target, int mode) {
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
                // With no player the button swap still happens, so the buttons can show playing
                // while nothing plays.
                if (playerController != null) {
                    playerController.resumePlayback(true, true);
                }
                // Controls are hidden after this press, as they are after the pause press.
                floatingVideoPlayManagerImpl.setControlsVisible(false);
                loopController.playButton.setVisibility(View.GONE);
                loopController.pauseButton.setVisibility(View.VISIBLE);
                return;
            // Any mode other than 1 expects an AlertDialog.
            default:
                ((AlertDialog) target).dismiss();
        }
    }
}
