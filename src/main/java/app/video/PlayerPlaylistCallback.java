/*
 * Handles the playlist popup during background playback: notes when the popup closes, schedules
 * the chosen item, and cycles the repeat mode of the background manager's player.
 */
package app.video;

import app.player.ui.BackgroundPlaybackUi;
import android.os.Handler;

import app.player.VideoPlayerController;

import app.model.RepeatMode;

import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;

public final class PlayerPlaylistCallback implements PlaylistPopupView.PlaylistCallback {
    public final BackgroundPlaybackUi holder;

    public PlayerPlaylistCallback(BackgroundPlaybackUi controllerHolder) {
        this.holder = controllerHolder;
    }

    @Override
    public final void onHidden() {
        // Clearing playlistPopup tells the holder the popup is closed.
        this.holder.playlistPopup = null;
    }

    @Override
    public final void onItemSelected(int index) {
        BackgroundPlaybackUi controllerHolder = this.holder;
        if (controllerHolder.backgroundPlayManager != null) {
            // The ActionRunner for the index runs 500 ms later, and only when a
            // backgroundPlayManager exists; the popup hides either way. new Handler() needs a
            // Looper on the calling thread.
            new Handler().postDelayed(new ActionRunner(index, 0, this), 500L);
        }
        PlaylistPopupView playlistPopup = controllerHolder.playlistPopup;
        if (playlistPopup != null) {
            playlistPopup.hideWithAnimation();
        }
    }

    @Override
    public final void onPlayModeClick() {
        VideoPlayerController videoPlayerController;
        BackgroundAudioPlayManager backgroundAudioPlayManager = this.holder.backgroundPlayManager;
        if (backgroundAudioPlayManager != null && (videoPlayerController = backgroundAudioPlayManager.player) != null) {
            // Cycle: RepeatList goes to RepeatSingle, RepeatSingle goes to RANDOM, and RANDOM or
            // any other mode goes back to RepeatList. Nothing changes unless both a manager and
            // its player exist.
            RepeatMode repeatMode = videoPlayerController.repeatMode;
            RepeatMode repeatMode2 = RepeatMode.RepeatSingle;
            RepeatMode repeatMode3 = RepeatMode.RepeatList;
            if (repeatMode != repeatMode3) {
                if (repeatMode == repeatMode2) {
                    repeatMode2 = RepeatMode.RANDOM;
                } else {
                    repeatMode2 = repeatMode3;
                }
            }
            videoPlayerController.setRepeatMode(repeatMode2);
        }
    }
}
