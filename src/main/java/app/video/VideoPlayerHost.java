package app.video;

import app.videoview.ThVideoViewFragment;

/** The player screen that a background audio panel goes back to. */
public final class VideoPlayerHost {
    public final ThVideoViewFragment<?> videoFragment;

    public VideoPlayerHost(ThVideoViewFragment<?> videoFragment) {
        this.videoFragment = videoFragment;
    }
}
