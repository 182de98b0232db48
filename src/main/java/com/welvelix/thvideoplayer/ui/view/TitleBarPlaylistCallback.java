/*
 * Links the playlist popup's events to playback and to the title bar controller. When an item is
 * selected, it is passed to the play manager after 500 ms while the popup slides out. A play-mode
 * click is logged to analytics, changes the repeat mode through the play manager, and refreshes
 * the popup's icon from the player's current mode. Hiding clears the controller's popup reference.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.os.Handler;

import analytics.Analytics;
import app.model.RepeatMode;
import app.player.VideoPlayerController;
import app.player.ui.CallbackRunnable;
import app.video.PlayManagerCallback;
import app.video.PlayManagerCallbackImpl;

public final class TitleBarPlaylistCallback implements PlaylistPopupView.PlaylistCallback {

    public final TitleBarController titleBarController;

    public final PlayManagerCallback playManagerCallback;

    public TitleBarPlaylistCallback(TitleBarController titleBarController, PlayManagerCallback playManagerCallback) {

        this.titleBarController = titleBarController;
        this.playManagerCallback = playManagerCallback;
    }

    @Override
    public final void onHidden() {
        // Drops the reference so no later event calls into a popup that is already leaving.
        titleBarController.playlistView = null;
    }

    @Override
    public final void onItemSelected(int position) {

        (new Handler()).postDelayed(new CallbackRunnable(playManagerCallback, position), 500L);

        // Hiding starts at once, while the posted item change waits 500 ms; hideWithAnimation then
        // clears playlistView through onHidden.
        if (null != titleBarController.playlistView) {
            titleBarController.playlistView.hideWithAnimation();
        }
    }

    @Override
    public final void onPlayModeClick() {

        // With no play manager, nothing is logged and the mode does not change.
        if (playManagerCallback == null) return;

        String source = "playlist";
        com.bykv.vk.openvk.preload.geckox.c.j_2.c("source", source, Analytics.getInstance(), "click_play_order");

        // The cast requires the PlayManagerCallbackImpl implementation.
        PlayManagerCallbackImpl callback = (PlayManagerCallbackImpl) playManagerCallback;

        callback.onRepeatModeClicked();
        if (null != titleBarController.playlistView) {
            com.welvelix.thvideoplayer.ui.view.PlaylistPopupView playlistPopupView = titleBarController.playlistView;

            // Falls back to RepeatList when no player controller exists, which matches the popup's
            // default.
            RepeatMode repeatMode = RepeatMode.RepeatList;
            VideoPlayerController playerController = callback.manager.playController;
            if (playerController != null) repeatMode = playerController.repeatMode;
            playlistPopupView.setVideoPlayRepeatMode(repeatMode);

            // setVideoPlayRepeatMode only stores the mode, so the icon is redrawn here.
            titleBarController.playlistView.updatePlayModeIcon();
        }

    }
}
