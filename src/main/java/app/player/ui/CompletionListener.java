/*
 * Forwards the MediaPlayer's playback-completed event to the VideoView's player listener, and does
 * nothing when no listener is set.
 */
package app.player.ui;

import android.media.MediaPlayer;

import app.player.core.PlayerListener;

public final class CompletionListener implements MediaPlayer.OnCompletionListener{
    public final VideoView videoView;

    public CompletionListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (videoView.listener != null) {
            videoView.listener.onCompletion();
        }
    }
}
