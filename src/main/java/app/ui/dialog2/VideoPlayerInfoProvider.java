package app.ui.dialog2;

/** Where the video stands, for the sleep timer's "end of video" choice: in milliseconds. */
public interface VideoPlayerInfoProvider {
    long getCurrentPosition();

    long getDuration();
}
