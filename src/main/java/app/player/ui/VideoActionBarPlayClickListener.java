/*
 * Toggles A-B repeat on the player when this action bar button is clicked, through the bar's
 * callback. The callback must be a PlayerActions at runtime, and with no callback set the click is
 * ignored.
 */
package app.player.ui;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

import app.video.PlayerActions;
import app.player.model.PlayerControlsListener;

public final class VideoActionBarPlayClickListener implements View.OnClickListener {
    public final VideoActionBarView actionBar;
    public VideoActionBarPlayClickListener(VideoActionBarView videoActionBarView) {
        this.actionBar = videoActionBarView;
    }
    @Override
    public final void onClick(View view) {
        PlayerControlsListener callback = this.actionBar.callback;
        if (callback != null) {
            ((PlayerActions)callback).toggleAbRepeat();
        }
    }
}
