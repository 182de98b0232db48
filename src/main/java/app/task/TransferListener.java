package app.task;

/**
 * Receives MoveFilesTask's start count, byte progress, and final success, failure and state
 * values.
 */
public interface TransferListener {

    void onDone(int successCount, int failCount, int state, long fileCount);

    void onProgress(long currentFile, long fileCount, long progress, long totalSize);

    void onTotal(long fileCount);
}
