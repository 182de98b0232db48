/*
 * Schedules automatic retries for failed downloads and decides when to give up.
 * onDownloadTaskUpdate reacts to download events: a failed task with network and retries left gets
 * a 30-tick entry in retryCountdowns. The first such entry starts a one-second Timer running
 * CountDownTask, which decrements the counts and calls back into removeRetry and clearRetries.
 * Each map is guarded by locking on the map itself. The timer is cancelled when the countdown map
 * empties or all retries are cleared.
 */
package app.download;

import android.content.Context;

import androidx.annotation.NonNull;

import app.module.AppContext;
import app.module.Logger;
import app.util2.ScreenUtils;

import com.drasavik.main.business.download.model.DownloadingTaskData;

import java.util.HashMap;
import java.util.Timer;

import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class DownloadTaskRetryController {
    public static final Logger LOG = new Logger("DownloadTaskRetryController");
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile DownloadTaskRetryController INSTANCE = null;
    /**
     * Null while no countdown is pending. It is set in onDownloadTaskUpdate and cancelled and
     * nulled by removeRetry and clearRetries.
     */
    public Timer retryTimer;
    /**
     * Maps a task id to the remaining one-second ticks before the task is handed off.
     */
    public final HashMap retryCountdowns = new HashMap<Long, Integer>();
    /**
     * Maps a task id to the failure count that isRetryExhausted reads. A task's entry is dropped
     * when a progress update arrives for it.
     */
    public final HashMap failureCounts = new HashMap<Long, Integer>();
    public final Context context;

    public DownloadTaskRetryController(Context context) {
        this.context = context;
    }

    /**
     * Stores the application context rather than the caller's. The first call decides the
     * instance, and later contexts are ignored.
     */
    public static DownloadTaskRetryController getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (DownloadTaskRetryController.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadTaskRetryController(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns 0 both when the task has no entry and when its stored value is null, so 0 means no
     * pending retry.
     */
    public final int getRetryCountdown(long taskId) {
        HashMap hashMap = this.retryCountdowns;
        synchronized (hashMap) {
            if (this.retryCountdowns.containsKey(taskId)) {
                Integer n = (Integer) this.retryCountdowns.get(taskId);
                if (n == null) {
                    return 0;
                }
                return n;
            } else {
                return 0;
            }
        }
    }

    /**
     * A missing count is treated as 0. For example, 4 failures gives false, and 5 or more gives
     * true.
     */
    public final boolean isRetryExhausted(long taskId) {
        int n;
        HashMap hashMap = this.failureCounts;
        synchronized (hashMap) {
            Integer count = (Integer) this.failureCounts.get(taskId);
            int failures = count == null ? 0 : count.intValue();
            if (failures >= 5) {
                n = 1;
            } else {
                n = 0;
            }
        }
        return n != 0;
    }

    /**
     * Unknown ids are ignored. Removing the last countdown cancels the timer, so CountDownTask
     * stops running with nothing to count.
     */
    public final void removeRetry(long taskId) {
        HashMap hashMap = this.retryCountdowns;
        synchronized (hashMap) {
            if (this.retryCountdowns.containsKey(taskId)) {
                this.retryCountdowns.remove(taskId);
                if (this.retryCountdowns.size() <= 0 && this.retryTimer != null) {
                    this.retryTimer.cancel();
                    this.retryTimer = null;
                }
                LOG.info("remove retry, taskId:" + taskId);
            }
        }
    }

    /**
     * Each map is cleared under its own lock, then the timer is cancelled. A RetryEvent tells
     * listeners the retry state changed.
     */
    public final void clearRetries() {
        HashMap hashMap = this.retryCountdowns;
        synchronized (hashMap) {
            this.retryCountdowns.clear();
        }
        hashMap = this.failureCounts;
        synchronized (hashMap) {
            this.failureCounts.clear();
        }
        if (this.retryTimer != null) {
            this.retryTimer.cancel();
            this.retryTimer = null;
        }

        EventBus.getDefault().post(new RetryEvent());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDownloadTaskUpdate(@NonNull DatabaseProvider.DownloadTaskEvent updateEvent) {
        // A progress update resets the task's failure count and returns early, leaving any pending
        // countdown in place.
        if (updateEvent.type == DatabaseProvider.Event.ProgressChange) {
            HashMap hashMap = this.failureCounts;
            synchronized (hashMap) {
                this.failureCounts.remove(updateEvent.taskId);
            }
            return;
        }

        LOG.info("onDownloadTaskUpdate, taskId: " + updateEvent.taskId + ", updateType: " + updateEvent.type);

        // Only errors can schedule a retry. Every other event falls through to removeRetry at the
        // end.
        if (updateEvent.type == DatabaseProvider.Event.onError) {
            DatabaseProvider downloadTaskManager = DatabaseProvider.getInstance(this.context);
            DownloadingTaskData downloadingTaskData = downloadTaskManager.downloadingTaskDao.getTask(updateEvent.taskId);
            if (downloadingTaskData != null) {
                HashMap hashMap;
                if (ScreenUtils.isNetworkAvailable(this.context)) {
                    LOG.info("task error code: " + downloadingTaskData.state);
                    // State 2 skips retrying and goes straight to the failure handling below. So
                    // do a missing network and an exhausted retry count.
                    if (downloadingTaskData.state != 2) {
                        if (!this.isRetryExhausted(downloadingTaskData.taskId)) {
                            LOG.info("Add into retry list, task id: " + downloadingTaskData.taskId);
                            long taskId = downloadingTaskData.taskId;
                            hashMap = this.retryCountdowns;
                            synchronized (hashMap) {
                                // A task already counting down keeps its current count. Both
                                // branches return, so a task with a scheduled retry never reaches
                                // the failure handling or removeRetry.
                                if (!this.retryCountdowns.containsKey(taskId)) {
                                    LOG.info("add retry, taskId:" + taskId);
                                    // Retry after 30 ticks of the one-second timer
                                    this.retryCountdowns.put(taskId, 30);
                                    this.retryCountdowns.size();
                                    // Only the first entry starts the timer, with no initial delay
                                    // and a one-second period. Later entries are counted by the
                                    // timer already running.
                                    if (this.retryCountdowns.size() == 1 && this.retryTimer == null) {
                                        LOG.info("startCountDownTimer");

                                        this.retryTimer = new Timer();
                                        this.retryTimer.schedule(new CountDownTask(this), 0L, 1000L);
                                    }
                                    return;
                                }
                            }
                            return;
                        }
                        LOG.info("Have retry for 5 times but no one success. Cancel retry");
                    }
                }
                // Reached only when no retry is scheduled. Tasks with local data get a background
                // job built from this controller and the task; others are only logged.
                if (downloadingTaskData.hasLocalData()) {
                    AppContext.runInBackground(new com.ironsource.environment.thread.a_2(1, this, downloadingTaskData));
                } else {
                    LOG.info("Not video, don't show failed notification, mimeType: " + downloadingTaskData.localFilePath);
                }
            }
        }
        // Drops any countdown for a task that is not being retried, which may also stop the timer.
        this.removeRetry(updateEvent.taskId);
    }

    /**
     * Carries no data. It is posted at the end of each networked countdown tick and by
     * clearRetries.
     */
    public static final class RetryEvent {
    }
}
