/*
 * When preparation completes, records the video size on the VideoView and requests a layout if
 * both dimensions are positive. It then posts a follow-up task to the view and finally notifies
 * the listener.
 */
package app.player.ui;

import android.media.MediaPlayer;

import com.applovin.impl.hb_2;

import app.player.core.PlayerListener;

public final class PreparedListener implements MediaPlayer.OnPreparedListener{
    public final VideoView videoView;

    public PreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(final MediaPlayer mp) {
        try {
            videoView.videoWidth = mp.getVideoWidth();
            videoView.videoHeight = mp.getVideoHeight();
            if (videoView.videoWidth > 0 && videoView.videoHeight > 0) {
                videoView.requestLayout();
            }
        } catch (Exception e) {
            VideoView.LOG.error("onPrepared getVideoSize", e);
        }

        videoView.post(new hb_2(videoView, 5));

        if (videoView.listener != null) {
            videoView.listener.onPrepared();
        }
    }
}
