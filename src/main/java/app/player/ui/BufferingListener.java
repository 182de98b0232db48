/*
 * Receives buffering progress from the MediaPlayer and stores the latest percentage on the
 * VideoView. No listener is notified.
 */
package app.player.ui;

import android.media.MediaPlayer;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener{
    public final VideoView videoView;

    public BufferingListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        videoView.bufferPercent = percent;
    }
}
