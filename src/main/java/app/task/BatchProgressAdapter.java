/*
 * Turns copy progress for one file into batch-wide progress for BatchTransferTask. Each callback
 * posts the triple [file index, bytes done across the batch, total bytes] to the owning task.
 */
package app.task;

import app.module.ProgressCallback;

public final class BatchProgressAdapter implements ProgressCallback {

    public final BatchTransferTask owner;
    public final float fileIndex;
    public final long bytesBefore;
    public final long totalBytes;

    public BatchProgressAdapter(BatchTransferTask batchTransferTask,
            float f, long j, long j2) {
        this.owner = batchTransferTask;
        this.fileIndex = f;
        this.bytesBefore = j;
        this.totalBytes = j2;
    }

    /**
     * Always returns false, so this callback never stops a copy; the task checks cancellation only
     * after a file finishes.
     */
    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final void onProgress(long j, long j2) {
        Long[] lArr = new Long[3];
        lArr[0] = Long.valueOf((long) fileIndex);
        // Adds this file's copied bytes to the bytes of earlier files; e.g. 500 copied here after
        // 2000 earlier gives 2500.
        lArr[1] = Long.valueOf(bytesBefore + j);
        lArr[2] = Long.valueOf(totalBytes);
        owner.postProgress(lArr);
    }
}
