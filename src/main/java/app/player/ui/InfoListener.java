/*
 * Translates MediaPlayer info events into VideoView buffering state and listener callbacks. On the
 * first rendered video frame, it promotes the player to Playing when the player is actually
 * running.
 */
package app.player.ui;

import android.media.MediaPlayer;

import app.module.Logger;

import app.model.PlayState;

import app.player.core.PlayerListener;
import app.video.LocalVideoPlayer;

public final class InfoListener implements MediaPlayer.OnInfoListener {
    public final VideoView videoView;

    public InfoListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // The buffering flag on the view is updated even when no listener is set.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            videoView.buffering = true;
            if (videoView.listener != null) {
                videoView.listener.onBufferingStart();
                return true;
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            videoView.buffering = false;
            if (videoView.listener != null) {
                videoView.listener.onBufferingEnd();
                return true;
            }
        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (videoView.listener != null) {
                // The rendering-start path expects the listener to be the app.video.PlayerListener
                // that holds the local player.
                app.video.PlayerListener playerListener = (app.video.PlayerListener) videoView.listener;
                Logger log = LocalVideoPlayer.log;
                LocalVideoPlayer player = playerListener.player;
                log.debug("onRenderingStart, isPlaying: " + LocalVideoPlayer.isPlayerPlaying(player));
                // A frame arriving while the player is not in an active state is only logged and
                // ignored, so the state is not overwritten.
                if (!player.isActiveState()) {
                    log.debug("VideoPlayer is in " + player.state + ", cancel onRenderingStart handling.");
                    return true;
                }
                // The Playing state is set only when the player is actually playing.
                if (LocalVideoPlayer.isPlayerPlaying(player)) {
                    player.setState(PlayState.Playing);
                }
            }
        }
        // Every path reports the info event as handled.
        return true;
    }
}
