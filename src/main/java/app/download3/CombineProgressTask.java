/*
 * Timer task that estimates progress while two videos are merged into one output file. Each run
 * compares the output file's current length with the sum of the two input sizes and reports the
 * percentage for the task to the controller's callback.
 */
package app.download3;

import androidx.datastore.preferences.protobuf.x0_2;

import app.download.task2.DownloadTask;
import app.module.Logger;

import java.io.File;
import java.util.TimerTask;

public final class CombineProgressTask extends TimerTask {
    public final DownloadCallback callback;
    public final File file;
    public final long sizeA;
    public final long sizeB;
    public final DownloadTask task;

    public CombineProgressTask(DownloadCallback callback, File file, long sizeA, long sizeB, DownloadTask task) {
        this.callback = callback;
        this.file = file;
        this.sizeA = sizeA;
        this.sizeB = sizeB;
        this.task = task;
    }

    @Override
    public final void run() {
        long outputFileSize = file.length();
        long mergedSize = sizeA + sizeB;
        // A zero total would divide by zero, so that run reports nothing.
        if (mergedSize != 0) {
            // The product is computed in long before the cast: 10 MB written of 30 MB plus 20 MB
            // gives 100 × 10 / 50 = 20. An output longer than the inputs yields more than 100.
            int processingProgress = (int) ((100 * outputFileSize) / mergedSize);
            Logger logger = DownloadController.LOG;
            logger.info(x0_2.d(mergedSize, "combineTwoVideos:totalSize = ", ". outputFileSize = ").append(outputFileSize).toString());
            logger.info("combineTwoVideos:progress = " + processingProgress);
            this.callback.controller.callback.updateProcessingProgress(processingProgress, task.taskId);
        }
    }
}
