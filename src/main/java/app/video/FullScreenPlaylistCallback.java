/*
 * Handles the full-screen playlist popup: clears the controller's popup reference when the popup
 * hides, acts on item selection, and forwards play-mode clicks to the controller's callbacks.
 */
package app.video;

import android.os.Handler;

import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;

import analytics.Analytics;

public final class FullScreenPlaylistCallback implements PlaylistPopupView.PlaylistCallback {
    public final FullScreenVideoWidgetController controller;

    public FullScreenPlaylistCallback(FullScreenVideoWidgetController fullScreenVideoWidgetController) {
        this.controller = fullScreenVideoWidgetController;
    }

    @Override
    public final void onHidden() {
        FullScreenVideoWidgetController fullScreenVideoWidgetController = this.controller;
        // Dropping the reference lets later code treat the popup as closed, and the controls are
        // shown again.
        fullScreenVideoWidgetController.playlistView = null;
        fullScreenVideoWidgetController.showControllers();
    }

    @Override
    public final void onItemSelected(int index) {
        FullScreenVideoWidgetController fullScreenVideoWidgetController = this.controller;
        // new Handler() binds to the calling thread's Looper, so this must run on a Looper thread
        // such as the main thread. The ListenerNotifier for the index runs 500 ms later, after the
        // popup has started hiding.
        new Handler().postDelayed(new ListenerNotifier(this, index), 500L);
        PlaylistPopupView playlistPopupView = fullScreenVideoWidgetController.playlistView;
        if (playlistPopupView != null) {
            playlistPopupView.hideWithAnimation();
        }
        fullScreenVideoWidgetController.showControllers();
    }

    @Override
    public final void onPlayModeClick() {
        FullScreenVideoWidgetController fullScreenVideoWidgetController = this.controller;
        // With no callbacks set, the click is ignored entirely.
        if (fullScreenVideoWidgetController.callbacks != null) {
            com.bykv.vk.openvk.preload.geckox.c.j_2.c("source", "playlist", Analytics.getInstance(), "click_play_order");
            fullScreenVideoWidgetController.callbacks.onRepeatModeClicked();
        }
    }
}
