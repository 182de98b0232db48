/*
 * Runs one of four jobs picked by type, casting the target and extra objects to whatever that type
 * needs. Type 0 deletes a batch of download tasks from a DatabaseProvider: each task's file is
 * removed, an active download is stopped, and the store row and notification are cleaned up;
 * records keyed by content length are cleared afterwards. Type 1 drops a pending purchase request
 * from a bid player. Type 2 delivers a payload to a dispatcher callback. Every other type parses a
 * duration string for a result callback.
 */
package app.download;

import app.download.task2.DownloadTask;
import app.download3.DownloadManager2;
import app.download3.SingleFileDownloader;
import app.listener.ServiceStartCallback;
import app.module.AppContext;
import app.module.Logger;

import bid.BidHolder;

import bidding.BidPlayer;

import cast.CastTimeUtils;
import cast.ResultCallback2;

import com.drasavik.main.business.download.model.DownloadingTaskData;

import downloader.MediaEventListener;

import engine.DownloadEngine;

import handlers.Dispatcher;

import notification.DailyNotificationConfig;

import payloads.Payload;

import purchase.PurchaseRequest;

import session.SessionConstants;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;

public final class DeleteTaskRunnable implements Runnable {
    public final Object extra;
    public final Object target;
    public final int type;

    public DeleteTaskRunnable(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object obj = this.extra;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                DatabaseProvider downloadTaskManager = (DatabaseProvider) obj2;
                long[] jArr = (long[]) obj;
                downloadTaskManager.getClass();
                // Distinct positive content lengths of the deleted tasks are gathered here, so
                // clearRecord runs once per length after the loop even when several tasks share a
                // length.
                HashSet hashSet = new HashSet();
                for (long j : jArr) {
                    DownloadingTaskData find = downloadTaskManager.taskStore.getTask(j);
                    if (find != null) {
                        long j2 = find.contentLength;
                        // Zero or negative lengths are not collected.
                        if (j2 > 0) {
                            hashSet.add(Long.valueOf(j2));
                        }
                    }
                    Logger logger = DatabaseProvider.logger;
                    ServiceStartCallback.logWithValue("deleteTask:", j, logger);
                    // The task is looked up again; an id missing from the store is only logged and
                    // then skipped.
                    DownloadingTaskData find2 = downloadTaskManager.taskStore.getTask(j);
                    if (find2 != null) {
                        if (find2.fileName != null) {
                            File file = new File(find2.fileName);
                            try {
                                // A failed delete is logged and does not stop the rest of the
                                // cleanup; a SecurityException is logged the same way.
                                if (!file.delete()) {
                                    logger.error("Failed to delete file: " + file.getAbsolutePath(), null);
                                }
                            } catch (SecurityException e) {
                                DatabaseProvider.logger.error(null, e);
                            }
                        }
                        // Tasks whose schemaVersion is 13 skip the stop step and go straight to
                        // row and notification cleanup.
                        if (find2.schemaVersion != 13) {
                            ServiceStartCallback.logWithValue("stopTask:", j, DatabaseProvider.logger);
                            DownloadingTaskData find3 = downloadTaskManager.taskStore.getTask(j);
                            if (find3 != null) {
                                DownloadTask task = DatabaseProvider.toTask(find3);
                                DownloadManager2 downloadManager2 = downloadTaskManager.downloadManager;
                                // m3u8 tasks are stopped in the download engine by the alternate
                                // URL when useAltUrl is set, and by the main URL otherwise.
                                if (task.m3u8) {
                                    DownloadEngine.getInstance().stop(task.useAltUrl ? task.altUrl : task.url, true);
                                } else {
                                    SingleFileDownloader fileDownloader = downloadManager2.fileDownloader;
                                    long taskId = task.taskId;
                                    Logger downloaderLogger = SingleFileDownloader.logger;
                                    ServiceStartCallback.logWithValue("Cancel ", taskId, downloaderLogger);
                                    DownloadTask queuedTask;
                                    // The downloader lock is held only while the task lists are
                                    // searched or changed; listener calls happen outside it.
                                    synchronized (fileDownloader.lock) {
                                        queuedTask = SingleFileDownloader.findTask(taskId, fileDownloader.queuedTasks);
                                    }
                                    // A task still in the queue is marked cancelled, removed from
                                    // the queue and reported through onTaskCancelled straight
                                    // away.
                                    if (queuedTask != null) {
                                        downloaderLogger.info("In queue, just cancel");
                                        queuedTask.cancelled = true;
                                        synchronized (fileDownloader.lock) {
                                            fileDownloader.queuedTasks.remove(queuedTask);
                                        }
                                        MediaEventListener mediaEventListener = fileDownloader.listener;
                                        if (mediaEventListener != null) {
                                            mediaEventListener.onTaskCancelled(queuedTask.taskId);
                                        }
                                    } else {
                                        DownloadTask runningTask;
                                        synchronized (fileDownloader.lock) {
                                            runningTask = SingleFileDownloader.findTask(taskId, fileDownloader.runningTasks);
                                        }
                                        // A running task is only flagged and handed to the
                                        // listener's cancelDownload; it is not removed from the
                                        // running list here, and nothing is called when the
                                        // listener is null.
                                        if (runningTask != null) {
                                            runningTask.cancelled = true;
                                            if (fileDownloader.listener != null) {
                                                downloaderLogger.info("Downloading, begin cancelling");
                                                fileDownloader.listener.cancelDownload(runningTask.taskId);
                                            }
                                        } else {
                                            ServiceStartCallback.logWithValue("Cannot find task:", taskId, downloaderLogger);
                                        }
                                    }
                                    // The temporary file is removed whether the task was queued,
                                    // running or not found.
                                    File file2 = SingleFileDownloader.getTempFile(task);
                                    if (file2.exists()) {
                                        file2.delete();
                                    }
                                }
                            }
                        }
                        // Row removal, notification cancel, the Delete event and the notification
                        // refresh run for every task found in the store, whatever its
                        // schemaVersion.
                        downloadTaskManager.taskStore.deleteTask(j);
                        // The notification id is the task id plus 2000, so task 7 uses id 2007.
                        DailyNotificationConfig.cancel((int) (2000 + j), downloadTaskManager.context);
                        DatabaseProvider.dispatchAction(j, DatabaseProvider.Event.Delete, null);
                        // ProgressRunnable type 0 is posted so that the task's notification is
                        // updated after the row is gone.
                        AppContext.post(new ProgressRunnable(downloadTaskManager, j, 0));
                    }
                }
                if (!hashSet.isEmpty()) {
                    Iterator it = hashSet.iterator();
                    while (it.hasNext()) {
                        downloadTaskManager.clearRecord(((Long) it.next()).longValue());
                    }
                    return;
                }
                return;
            case 1:
                BidHolder bidHolder = (BidHolder) obj2;
                PurchaseRequest purchaseRequest = (PurchaseRequest) obj;
                // Type 1: the empty synchronized block waits until no other thread holds the
                // request's monitor before going on.
                synchronized (purchaseRequest) {
                }
                BidPlayer.Binder binder = bidHolder.binder;
                int sessionMode = SessionConstants.version;
                BidPlayer bidPlayer = binder.bidPlayer;
                // The request is removed from the purchase manager, and the player's pending
                // request is cleared.
                bidPlayer.purchaseManager.remove(purchaseRequest);
                bidPlayer.pendingRequest = null;
                return;
            // Type 2 hands the payload straight to the dispatcher callback.
            case 2:
                ((Dispatcher.Callback) obj2).deliver((Payload) obj);
                return;
            // Any other type expects a String extra, parses it with CastTimeUtils.parseDuration
            // and passes the result to the callback.
            default:
                ((ResultCallback2) obj2).onResult(CastTimeUtils.parseDuration((String) obj));
                return;
        }
    }
}
