/*
 * Executor job that tells the controller's callback a task is entering pre-processing; the task is
 * found through the numeric id string in the DownloadInfo.
 */
package app.download3;

import android.text.TextUtils;

import app.download.task2.DownloadTask;

import transfer.DownloadInfo;

public final class PostDownloadTask implements Runnable {
    public final DownloadCallback owner;
    public final DownloadInfo info;

    public PostDownloadTask(DownloadCallback owner, DownloadInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void run() {
        DownloadController controller = owner.controller;
        // Nothing is reported when no callback is set, the info has no id, or taskMap lacks the
        // task.
        if (controller.callback != null && !TextUtils.isEmpty(info.taskId)) {
            DownloadTask task = controller.taskMap.get(Long.valueOf(info.taskId));
            if (task != null) {
                controller.callback.onPreProcessing(task.taskId);
            }
        }
    }
}
