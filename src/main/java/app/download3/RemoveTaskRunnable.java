/*
 * Executes one queued task from SingleFileDownloader. Under the lock it moves the task from
 * pendingTasks to waitingTasks, then runs startDownload, then removes the task again.
 */
package app.download3;

import app.download.task2.DownloadTask;

public final class RemoveTaskRunnable implements Runnable {
    public final SingleFileDownloader manager;
    public final DownloadTask task;

    public RemoveTaskRunnable(SingleFileDownloader manager, DownloadTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public final void run() {
        SingleFileDownloader manager = this.manager;
        DownloadTask task = this.task;
        synchronized (manager.lock) {
            manager.pendingTasks.remove(task);
            // A task cancelled or paused while queued is dropped here without starting.
            if (task.cancelled || task.paused) {
                return;
            }
            manager.waitingTasks.add(task);
        }
        try {
            manager.startDownload(task);
        } finally {
            SingleFileDownloader.LOG.info("Remove from running task:" + task.url);
            synchronized (manager.lock) {
                manager.waitingTasks.remove(task);
            }
        }
        // When nothing is left, clearQueues runs, but only if a listener is set.
        if (!manager.hasTasks() && manager.listener != null) {
            manager.clearQueues();
            manager.listener.getClass();
        }
    }
}
