/*
 * Records new video dimensions on the VideoView. Only when both are positive does it request a
 * layout and post the same follow-up task used after prepare.
 */
package app.player.ui;

import android.media.MediaPlayer;

import com.applovin.impl.hb_2;

public final class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final VideoView videoView;

    public VideoSizeChangedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        VideoView.LOG.debug("onVideoSizeChanged, width:" + width + ", height:" + height);
        // Zero sizes are still stored but trigger no layout.
        videoView.videoWidth = width;
        videoView.videoHeight = height;
        if (width > 0 && height > 0) {
            videoView.requestLayout();
            videoView.post(new hb_2(videoView, 5));
        }
    }
}
