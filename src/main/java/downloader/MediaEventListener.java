package downloader;

import androidx.annotation.Nullable;

/**
 * Every callback defaults to a no-op, so implementers override only the events they need.
 */
public interface MediaEventListener {

    default void onStart(long eventOffset) {
    }

    default void onWarning(long eventOffset, String message) {
    }

    default void onTrack(int track, long eventOffset) {
    }

    default void onSeek(long eventOffset, long positionMs) {
    }

    default void onPause(long eventOffset) {
    }

    default void onResume(long eventOffset) {
    }

    default void onStats(long eventOffset, long positionMs, long cdvAvailable,
                         long cdvShared, long qoeState) {
    }

    /**
     * message may be null.
     */
    default void onMessage(long eventOffset, @Nullable String message) {
    }

    default void onBuffer(long eventOffset) {
    }

    default void onStop(long eventOffset) {
    }

    default void onSkip(long eventOffset) {
    }

    default void onTag(long eventOffset, String tag) {
    }

    default void onComplete(long eventOffset) {
    }

}
