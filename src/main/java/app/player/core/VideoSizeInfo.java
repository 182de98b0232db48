package app.player.core;

/** The size a video plays at, in pixels. */
public final class VideoSizeInfo {
    public final int width;
    public final int height;

    public VideoSizeInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
