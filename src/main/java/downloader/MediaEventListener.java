/*
 * Callbacks for the life of one download task, keyed by taskId, covering queueing, start,
 * progress, size, paths, MIME type, pause, cancel, error and completion; every method is a no-op
 * default, so an implementer overrides only the events it needs.
 */
package downloader;

import androidx.annotation.Nullable;

public interface MediaEventListener {

    default void cancelDownload(long taskId) {
    }

    default void onTempPath(long taskId, String tempPath) {
    }

    /**
     * Unlike the other callbacks, the error code comes before the task id.
     */
    default void onError(int errorCode, long taskId) {
    }

    default void onTotalSize(long taskId, long totalSize) {
    }

    default void onCancelled(long taskId) {
    }

    default void pauseTask(long taskId) {
    }

    /**
     * All five arguments are longs, so passing them out of order still compiles; keep the order
     * taskId, totalSize, downloadedSize, speed, percentage.
     */
    default void onProgress(long taskId, long totalSize, long downloadedSize,
                         long speed, long percentage) {
    }

    /**
     * mimeType may be null.
     */
    default void onMimeType(long taskId, @Nullable String mimeType) {
    }

    default void onPaused(long taskId) {
    }

    default void onQueued(long taskId) {
    }

    default void onStarted(long taskId) {
    }

    default void onPathChanged(long taskId, String path) {
    }

    default void onComplete(long taskId) {
    }

}
