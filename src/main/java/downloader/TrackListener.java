/*
 * Receives per-track progress with offset and duration, and changes to the maximum width and
 * height.
 */
package downloader;

public interface TrackListener {
    void onProgress(int trackType, int progress, long offset, long durationUs);

    void onSizeChanged(int maxWidth, int maxHeight);
}
