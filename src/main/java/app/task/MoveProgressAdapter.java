/*
 * Reports MoveFilesTask progress for one file as a batch-wide Long triple: [file index, bytes done
 * across the move, total bytes]. It logs the same figures with the file list size on every call.
 */
package app.task;

import app.module.Logger;
import app.module.ProgressCallback;

import java.util.ArrayList;

public final class MoveProgressAdapter implements ProgressCallback {

    public final MoveFilesTask owner;
    public final float fileIndex;
    public final ArrayList fileList;
    public final long bytesBefore;
    public final long totalBytes;

    public MoveProgressAdapter(MoveFilesTask moveFilesTask,
            float f, ArrayList arrayList, long j, long j2) {
        this.owner = moveFilesTask;
        this.fileIndex = f;
        this.fileList = arrayList;
        this.bytesBefore = j;
        this.totalBytes = j2;
    }

    @Override
    public final boolean isCancelled() {
        // Returns false whatever the task's state, so only the task's own check between files
        // stops a move.
        return false;
    }

    @Override
    public final void onProgress(long j, long j2) {
        Logger logger = MoveFilesTask.LOG;
        float f = fileIndex;
        int size = fileList.size();
        // Adds this file's copied bytes to the bytes of earlier files; e.g. 3000 earlier plus 200
        // now gives 3200.
        long j3 = bytesBefore + j;
        String valueOf = String.valueOf(j3);
        long j4 = totalBytes;
        logger.debug("currentIndex = " + f + " allFileCount = " + size + " progress = " + valueOf + " totalSize = " + String.valueOf(j4));
        Long[] lArr = new Long[3];
        lArr[0] = Long.valueOf((long) fileIndex);
        lArr[1] = Long.valueOf(j3);
        lArr[2] = Long.valueOf(j4);
        owner.postProgress(lArr);
    }
}
