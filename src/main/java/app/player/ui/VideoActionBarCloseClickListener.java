/*
 * Handles a click on the action bar by opening the subtitle sheet through the fullscreen
 * controller, then restarting the controller's delayed auto-hide of controls. With no callback
 * set, the click does nothing.
 */
package app.player.ui;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

import app.video.FullScreenVideoWidgetController;
import app.video.PlayerActions;
import app.player.model.PlayerControlsListener;

public final class VideoActionBarCloseClickListener implements View.OnClickListener {
    public final VideoActionBarView actionBar;
    public VideoActionBarCloseClickListener(VideoActionBarView videoActionBarView) {
        this.actionBar = videoActionBarView;
    }
    @Override
    public void onClick(View view) {
        PlayerControlsListener callback = this.actionBar.callback;
        if (callback != null) {
            // The callback must be a PlayerActions at runtime; its player field is the controller
            // used for both calls.
            FullScreenVideoWidgetController playerActions = ((PlayerActions)callback).player;
            FullScreenVideoWidgetController.showSubtitleSheet(playerActions);
            playerActions.startHideControlsDelayed();
        }
    }
}
