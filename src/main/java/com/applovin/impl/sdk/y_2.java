package com.applovin.impl.sdk;

import android.text.TextUtils;

import app.download.task2.DownloadTask;
import app.download3.DownloadCallback;
import app.download3.DownloadController;

import transfer.DownloadInfo;

/**
 * Runnable that dispatches on kind to one step of the download controller. Kind 2: a playlist
 * finished; its joined file is moved to the task's path and the task is reported complete, or
 * failed when the move does not work.
 */
public final class y_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public y_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
            default: {
                DownloadController controller = ((DownloadCallback) target).controller;
                DownloadInfo info = (DownloadInfo) argument;
                if (controller.callback == null || TextUtils.isEmpty(info.taskId)) {
                    return;
                }
                DownloadTask task = controller.taskMap.get(Long.valueOf(info.taskId));
                if (task == null) {
                    return;
                }
                if (DownloadController.moveFile(controller, info.filePath, task.filePath)) {
                    controller.taskMap.remove(task.taskId);
                    controller.callback.onComplete(task.taskId);
                } else {
                    controller.callback.onError(2, task.taskId);
                }
                break;
            }
        }
    }
}
