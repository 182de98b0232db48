/*
 * Pauses and checks tasks across two download paths. m3u8 tasks run in the DownloadEngine
 * singleton, keyed by URL. Other tasks run through the local SingleFileDownloader. pauseTask
 * shares the downloader's lock and its pendingTasks and waitingTasks lists with
 * RemoveTaskRunnable, so pausing and starting a queued task don't interleave inside a locked
 * section.
 */
package app.download3;

import app.download.task2.DownloadTask;
import app.module.Logger;

import downloader.MediaEventListener;

import engine.DownloadEngine;

import java.util.concurrent.ConcurrentHashMap;

import transfer.DownloadInfo;

public final class DownloadManager2 {

    public static final Logger LOG = new Logger("Downloader");

    /**
     * Holds the non-m3u8 tasks; its lock guards pendingTasks and waitingTasks.
     */
    public final SingleFileDownloader queue = new SingleFileDownloader();

    /**
     * Construction installs this controller's callback in the engine.
     */
    public final DownloadController controller = new DownloadController();

    public final boolean isTaskActive(long taskId) {
        // A task held by the local queue is active
        if (queue.containsTask(taskId)) {
            return true;
        }

        // Otherwise check whether the download engine is working on the task's URL
        DownloadTask task = controller.taskMap.get(taskId);
        // The URL is chosen with useAltUrl the same way finishTask does; a task missing from
        // taskMap is reported inactive.
        return task != null && DownloadEngine.getInstance().runningTasks.containsKey(task.useAltUrl ? task.altUrl : task.url);
    }

    /**
     * Pauses through the playlist engine for an m3u8 task, else through the local queue.
     * Returns true for an m3u8 task or when the queue no longer holds it.
     */
    public final boolean pauseTask(DownloadTask task) {
        if (task.m3u8) {

            String url = task.useAltUrl ? task.altUrl : task.url;
            LOG.info("pause download " + url);
            DownloadEngine engine = DownloadEngine.getInstance();
            ConcurrentHashMap runningTasks = engine.runningTasks;
            // Nothing is paused when the engine has no entry for the URL.
            if (runningTasks.containsKey(url)) {
                engine.pause((DownloadInfo) runningTasks.get(url));
            }
        } else {
            SingleFileDownloader downloader = this.queue;
            long taskId = task.taskId;
            Logger log = SingleFileDownloader.LOG;
            log.info("Pause " + taskId);
            DownloadTask pending;
            // Removing and flagging under the lock means RemoveTaskRunnable, which removes from
            // pendingTasks and checks paused under the same lock, won't start this task.
            synchronized (downloader.lock) {
                pending = SingleFileDownloader.findTaskById(taskId, downloader.pendingTasks);
                if (pending != null) {
                    pending.paused = true;
                    downloader.pendingTasks.remove(pending);
                }
            }
            if (pending != null) {
                log.info("In queue, just pause");
                MediaEventListener listener = downloader.listener;
                if (listener != null) {
                    listener.onPaused(pending.taskId);
                }
            } else {
                // Not queued, so look in waitingTasks, which RemoveTaskRunnable fills while
                // startDownload runs for the task. A task that started between the two locked
                // lookups is still found here.
                DownloadTask running;
                synchronized (downloader.lock) {
                    running = SingleFileDownloader.findTaskById(taskId, downloader.waitingTasks);
                }
                if (running != null) {
                    // The flag is set outside the lock; the stop itself is requested from the
                    // listener and is skipped when no listener is set.
                    running.paused = true;
                    if (downloader.listener != null) {
                        log.info("Downloading, begin pausing");
                        downloader.listener.pauseTask(running.taskId);
                    }
                } else {
                    log.info("Cannot find task:" + taskId);
                }
            }
        }
        return task.m3u8 || !queue.containsTask(task.taskId);
    }

}
