/*
 * Executor job created by DownloadCallback that forwards one post-processing progress value to the
 * controller's callback for its task.
 */
package app.download3;

import android.text.TextUtils;

import transfer.DownloadInfo;

import app.download.task2.DownloadTask;

public final class ProgressNotifyTask implements Runnable {
    public final DownloadCallback owner;
    public final DownloadInfo info;
    public final Long taskId;
    public final int progress;

    public ProgressNotifyTask(DownloadCallback owner, DownloadInfo info, Long taskId, int progress) {
        this.owner = owner;
        this.info = info;
        this.taskId = taskId;
        this.progress = progress;
    }

    @Override
    public final void run() {
        DownloadController controller = owner.controller;
        // The value is dropped when no callback is set, the info carries no task id, or taskMap no
        // longer holds the task; the Long key was already parsed by DownloadCallback.
        if (controller.callback != null) {
            if (!TextUtils.isEmpty(info.taskId)) {
                DownloadTask task = controller.taskMap.get(taskId);
                if (task != null) {
                    controller.callback.updateProcessingProgress(progress, task.taskId);
                }
            }
        }
    }
}
