/*
 * Turns a raw engine progress report into the values passed to the controller callback's
 * onProgress. The engine total is first checked against an estimate from bytes downloaded and
 * percent. It is then mapped per task: resumable URL tasks add the size of the file already on
 * disk and land in the 90 to 100 percent band. Other URL tasks are scaled into 0 to 90, and tasks
 * without a URL pass through unchanged.
 */
package ads.events;

import android.text.TextUtils;

import app.controller.AppSettings;
import app.download.task2.DownloadTask;
import app.download3.DownloadCallback;
import app.download3.DownloadController;
import app.media2.LogHelper;
import app.module.AppContext;
import app.module.AppContextHolder;

import app.module.Logger;

import transfer.DownloadInfo;

import java.io.File;

/**
 * Reports download progress, with target as the download controller's engine callback and
 * argument as the engine's DownloadInfo.
 */
public final class AdLoadRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object argument;

    public AdLoadRunnable(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
            
            default:
                                final DownloadCallback self = (DownloadCallback) target;
                DownloadInfo info = (DownloadInfo) argument;
                
                                DownloadController controller = self.controller;
                // Returns without reporting when no callback is set or taskId is null or empty.
                if (controller.callback == null || TextUtils.isEmpty(info.taskId)) {
                    return;
                }
                
                // Long.valueOf throws NumberFormatException for a taskId that is not a decimal
                // number.
                Long id = Long.valueOf(info.taskId);
                
                // The estimate is used only when both values are positive, which also keeps
                // percent from being a zero divisor; for example 1000 bytes at 25 percent gives
                // 4000.
                if (info.downloadedSize > 0 && info.percent > 0) {
                    long estimatedTotal = (long) (((info.downloadedSize * 100L) / info.percent));
                    if (info.totalSize != estimatedTotal) {
                        if (info.totalSize == 0 || estimatedTotal == 0) {
                            info.totalSize = estimatedTotal;
                        } else {
                            long diff = estimatedTotal - info.totalSize;
                            
                            // A known total is replaced only if it differs from the estimate by
                            // more than 5 MiB or by at least 5 percent of itself: against 4000, a
                            // total of 3900 (diff 100, 2 percent) is kept, while 3000 (diff 1000,
                            // 33 percent) is replaced.
                            if (Math.abs(diff) > (5 * 1024 * 1024) || (Math.abs(diff) * 100L) / info.totalSize >= 5) {
                                info.totalSize = estimatedTotal;
                            }
                        }
                    }
                }
                
                // Keeps the reported total from falling below the bytes already received.
                if (info.downloadedSize > info.totalSize) {
                    info.totalSize = info.downloadedSize;
                }
                
                Logger logger = DownloadController.LOG;
                LogHelper.appendAndLog(new StringBuilder("downloaded :").append(info.downloadedSize).append("  totalSize : "), info.totalSize, logger);
                
                DownloadTask task = controller.taskMap.get(id);
                if (task != null) {
                    long progressSize = 0L;
                    long totalSize = 0L;
                    double progressPercent = info.percent;
                    
                    AppContextHolder holder = AppContext.instance;
                    Logger logger2 = AppSettings.logger;
                    
                    if (!TextUtils.isEmpty(task.url)) {
                        if (task.resumable) {
                            totalSize = info.totalSize;
                            // File.length returns 0 when the file does not exist, so a missing
                            // file adds nothing.
                            long segmentSize = new File(task.filePath).length();
                            totalSize += segmentSize;
                            progressSize = info.downloadedSize + segmentSize;
                            // Maps engine percent 0 to 100 onto 90 to 100, so 50 becomes 95.
                            progressPercent = progressPercent * 0.1d + 90d;
                        } else {
                            progressPercent = progressPercent * 0.9d;
                            // Scales the total by 10/9 to match the 0.9 percent factor, so 900
                            // becomes 1000 and 50 percent becomes 45.
                            totalSize = info.totalSize * 10L / 9L;
                            progressSize = info.downloadedSize;
                        }
                    }
                    
                    if (TextUtils.isEmpty(task.url)) {
                        totalSize = info.totalSize;
                        progressSize = info.downloadedSize;
                    }
                    
                    controller.callback.onProgress(task.id, totalSize, progressSize, (long) info.speed, (long) progressPercent);
                }
                break;
        }
    }
}
