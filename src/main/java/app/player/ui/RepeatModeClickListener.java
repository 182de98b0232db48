/*
 * Applies the clicked menu item's repeat mode everywhere the full-screen player shows it. The
 * menu's target must be a FullScreenVideoWidgetController.RepeatTarget; its owner's play manager
 * passes the mode to the controller and to the manager's widget controller, action bar and
 * playlist popup. The owner's own widget state, bottom bars and action bar are then updated, its
 * bookmark sheet refreshed, and a task posted on the menu. With no target nothing happens.
 */
package app.player.ui;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

import app.player.VideoPlayerController;
import app.model.RepeatMode;
import app.video.ActivityVideoPlayManager;
import app.video.FullScreenVideoWidgetController;
import app.video.RepeatModeConsumer2;
import viewutil.ViewRunnable;

public final class RepeatModeClickListener implements View.OnClickListener {
    public final RepeatModeMenu.Item item;
    public final RepeatModeMenu menu;

    public RepeatModeClickListener(RepeatModeMenu repeatModeMenu, RepeatModeMenu.Item item) {
        menu = repeatModeMenu;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        RepeatModeMenu menu = RepeatModeClickListener.this.menu;

        RepeatModeMenu.Target target = menu.target;

        if (target != null) {
            RepeatMode repeatMode = RepeatModeClickListener.this.item.repeatMode;
            // The cast requires the target to be a RepeatTarget; any other Target type fails here
            // with a ClassCastException.
            FullScreenVideoWidgetController.RepeatTarget controller =
                    (FullScreenVideoWidgetController.RepeatTarget) target;
            FullScreenVideoWidgetController fullScreenVideoPlayerView = controller.owner;
            ActivityVideoPlayManager activityVideoPlayManager = fullScreenVideoPlayerView.videoPlayManager;
            if (activityVideoPlayManager != null) {

                VideoPlayerController videoPlayerController = activityVideoPlayManager.playController;
                if (videoPlayerController != null) {
                    videoPlayerController.setRepeatMode(repeatMode);
                }


                // The manager's widget controller is cast to the same type and updated like the
                // owner below; without a play manager only the owner is updated.
                FullScreenVideoWidgetController fullScreenVideoPlayerView2 = (FullScreenVideoWidgetController)
                        activityVideoPlayManager.widgetController;
                fullScreenVideoPlayerView2.repeatMode = repeatMode;
                fullScreenVideoPlayerView2.forEachBottomBar(new RepeatModeConsumer2(repeatMode));

                VideoActionBarView actionBarView = fullScreenVideoPlayerView2.actionBarView;
                if (actionBarView != null) {
                    actionBarView.setVideoPlayRepeatMode(repeatMode);
                }
                PlaylistPopupView playlistPopupView = fullScreenVideoPlayerView2.playlistView;
                if (playlistPopupView != null) {
                    playlistPopupView.setVideoPlayRepeatMode(repeatMode);
                }
            }
            fullScreenVideoPlayerView.repeatMode = repeatMode;
            fullScreenVideoPlayerView.forEachBottomBar(new RepeatModeConsumer2(repeatMode));
            VideoActionBarView actionBarView2 = fullScreenVideoPlayerView.actionBarView;
            if (actionBarView2 != null) {
                actionBarView2.setVideoPlayRepeatMode(repeatMode);
            }
            fullScreenVideoPlayerView.refreshBookmarkSheet();
            // Posted so it runs on the menu's message queue after this click handler returns.
            menu.post(new ViewRunnable(menu, 1));
        }
    }
}
