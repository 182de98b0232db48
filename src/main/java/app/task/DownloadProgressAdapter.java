/*
 * Turns copy progress for one file into the Float triple CopyDownloadsTask expects: [file index,
 * bytes copied scaled to the file size, file size]. It also lets the copy see whether the task is
 * cancelled.
 */
package app.task;

import app.module.ProgressCallback;

public final class DownloadProgressAdapter implements ProgressCallback {

    public final CopyDownloadsTask owner;
    public final float fileIndex;
    public final float fileSize;

    public DownloadProgressAdapter(CopyDownloadsTask copyDownloadsTask,
            float f, float f2) {
        this.owner = copyDownloadsTask;
        this.fileIndex = f;
        this.fileSize = f2;
    }

    @Override
    public final boolean isCancelled() {
        return owner.isCancelled();
    }

    @Override
    public final void onProgress(long j, long j2) {
        CopyDownloadsTask copyDownloadsTask = owner;
        Float[] fArr = new Float[3];
        fArr[0] = Float.valueOf(fileIndex);
        // Scales the copied fraction by the file size; e.g. 250 of 1000 done for a 4000-byte file
        // gives 1000.
        fArr[1] = Float.valueOf((((float) j) * fileSize) / ((float) j2));
        fArr[2] = Float.valueOf(fileSize);
        copyDownloadsTask.postProgress(fArr);
    }
}
