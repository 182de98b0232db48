/*
 * Forwards the title bar's primary and secondary actions to the video view fragment, reached
 * through the player view's controller and player. The call is skipped when no fragment is
 * attached.
 */
package app.player.ui;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.TitleBarController;

import app.videoview.ThVideoViewFragment;

public final class TitleBarActionListener implements TitleBar.OnActionListener {
    public final TitleBarController playerView;
    public TitleBarActionListener(TitleBarController playerView) {
        this.playerView = playerView;
    }
    @Override
    public void onPrimaryAction() {
        // Only the fragment is null-checked; the controller and player along the chain must exist,
        // or a NullPointerException follows.
        ThVideoViewFragment videoViewFragment = this.playerView.playerController.player.fragment;
        if (videoViewFragment != null) {
            videoViewFragment.onTitleBarPrimaryAction();
        }
    }
    @Override
    public void onSecondaryAction() {
        ThVideoViewFragment videoViewFragment = this.playerView.playerController.player.fragment;
        if (videoViewFragment != null) {
            videoViewFragment.onTitleBarSecondaryAction();
        }
    }
}
