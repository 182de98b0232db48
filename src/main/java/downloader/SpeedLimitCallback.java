/*
 * Paces the progress that a download shows so that it trails the real download, and forwards
 * events to the base callback only when they are due. Real progress events update per-task stored
 * values (actual size, speed, state code) and a per-task TaskSpeedState, and add the task id to a
 * stored id list. A Timer started by startUpdate calls updateTasks once a second. Each tick moves
 * every listed task's shown size toward its stored actual size by at most one tick's speed, then
 * reports the new figures through the callSuper helpers. shouldPassThrough decides which events
 * skip pacing and go straight to the base callback. The per-task state codes the code sets itself
 * are 3, 12 and 13.
 */
package downloader;

import android.content.Context;
import android.os.SystemClock;

import androidx.datastore.preferences.protobuf.x0_2;

import app.controller.AppSettings;
import app.download.DatabaseProvider;
import app.download.db.DownloadingTaskDaoCache;
import app.listener.ServiceStartCallback;
import app.media2.DownloadStateMapper;
import app.media2.LogHelper;
import app.module.AppContext;
import app.module.AppContextHolder;
import app.module.Logger;
import app.util2.DownloadOptionsCheck;
import app.util2.FormatUtils;
import app.util2.ScreenUtils;

import com.drasavik.main.business.download.model.DownloadingTaskData;

import download.DownloadStateStore;


import text.NumberFormatter;

import text.PathJoiner;

import app.prefs.PreferenceStore;

import app.config.RemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds two pieces of shared state: the timer reference, guarded by this object's monitor, and the
 * taskStates map, which most accesses guard by locking the map itself.
 */
public final class SpeedLimitCallback extends DownloaderCallbackImpl {
    public static final Logger LOG = new Logger("SpeedLimitDownloadCallback");
    public final Context context;
    /**
     * When true, updateTasks halves the speed it reports, and shouldPassThrough paces every task
     * that is not a video.
     */
    public boolean speedLimitEnabled = false;
    /**
     * Non-null exactly while ticks are scheduled; callers read it under this object's monitor to
     * decide whether startUpdate is needed.
     */
    public Timer updateTimer;
    /**
     * Keyed by boxed task id. onProgress and updateProcessingProgress create entries, updateTasks
     * reads them, and removeTask deletes them.
     */
    public final HashMap taskStates = new HashMap();

    /**
     * Per-task samples that onProgress gathers and updateTasks reads: speedSamples feed the
     * average for finished tasks, lastSpeedSampleTime feeds the 3000 ms accessibility window, and
     * processState is replayed for state 12.
     */
    public static final class TaskSpeedState {
        public long lastPercentage;
        public long lastPercentageTime;
        public long lastSpeedSampleTime;
        public int processState;
        public final ArrayList percentageSpeeds;
        public final ArrayList speedSamples;

        {
            // A time of zero means no sample has been taken yet; the readers test for a value
            // greater than 0 before taking any difference.
            lastSpeedSampleTime = 0L;
            lastPercentageTime = 0L;
            lastPercentage = 0L;
            processState = 0;
            speedSamples = new ArrayList();
            percentageSpeeds = new ArrayList();
        }
    }

    /**
     * Keeps the application context, because the timer thread and later callbacks use it after the
     * caller's context may be gone.
     */
    public SpeedLimitCallback(Context context, DatabaseProvider databaseProvider, DownloadingTaskDaoCache cache) {
        super(context, databaseProvider, cache);
        this.context = context.getApplicationContext();
    }

    /**
     * Calling this again while a timer exists only logs. A new timer fires at once (delay 0) and
     * then every 1000 ms, and each run calls updateTasks on this instance from the timer's own
     * thread.
     */
    public void startUpdate() {
        synchronized (SpeedLimitCallback.this) {
            LOG.log("startUpdate");
            synchronized (SpeedLimitCallback.this) {
                if (updateTimer != null) {
                    LOG.log("Already started.");
                } else {
                    updateTimer = new Timer();
                    updateTimer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            updateTasks(SpeedLimitCallback.this);
                        }
                    }, 0L, 1000L);
                }
            }
        }
    }

    /**
     * After a cancel the field is cleared, because a cancelled java.util.Timer cannot be scheduled
     * again and startUpdate creates a new timer only when the field is null.
     */
    public synchronized void stopUpdate() {
        LOG.log("stopUpdate");
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
    }

    /**
     * Runs on the timer thread. For each stored task id it settles the error, missing and complete
     * cases, picks a speed, advances the shown size, and forwards either new stats or a replayed
     * processing event.
     */
    public static void updateTasks(SpeedLimitCallback speedLimitCallback) {
        SystemClock.elapsedRealtime();
        // An empty list stops the timer right away; onProgress starts it again when it adds an id.
        ArrayList ids = DownloadStateStore.getTaskIds(speedLimitCallback.context);
        if (ids.size() == 0) {
            LOG.log("updateTasks, no id");
            speedLimitCallback.stopUpdate();
            return;
        }

        LOG.log("updateTasks, id count: " + ids.size());

        boolean atLeastOneTaskInProgress = false;
        int size = ids.size();
        for (int index = 0; index < size; index++) {
            long id = (Long) ids.get(index);
            DatabaseProvider.getInstance(speedLimitCallback.context);
            AppContext appContext = AppContextHolder.appContext;
            Logger settingsLogger = AppSettings.logger;
            DatabaseProvider provider = DatabaseProvider.getInstance(speedLimitCallback.context);
            DownloadingTaskDaoCache taskCache = provider.taskCache;
            // Without network the task is moved to state 11 and reported as an error
            if (!ScreenUtils.isNetworkAvailable(provider.context)) {
                taskCache.updateState(11, id);
                if (taskCache.updateErrorCode(5, id)) {
                    DatabaseProvider.notifyTaskChanged(id, DatabaseProvider.Event.onError, 5);
                }
                continue;
            }

            // A task the database no longer has loses its stored keys and its list entry through
            // removeTask, so later ticks skip it.
            DownloadingTaskData task = DatabaseProvider.getInstance(speedLimitCallback.context).taskCache.getTask(id);
            if (task == null) {
                LOG.log("UpdateTask, Task not in db, delete from config. Id: " + id);
                speedLimitCallback.removeTask(id);
                continue;
            }
            // The schemaVersion field is used here as the task's state; only in-progress states
            // and 5 go on to be paced.
            if (!DownloadStateMapper.isInProgressState(task.schemaVersion) && task.schemaVersion != 5) {
                LOG.log("UpdateTask, Task not active and not resuming, pass, id: " + id);
                continue;
            }

            // Set before the checks below, so that a task still waiting on completion keeps the
            // timer alive.
            atLeastOneTaskInProgress = true;
            long taskId = task.taskId;
            int state = DownloadStateStore.getDownloadState(speedLimitCallback.context, taskId);
            long actualSize = DownloadStateStore.getActualDownloadSize(speedLimitCallback.context, taskId);
            // 13: the actual download is complete
            if (state == 13) {
                // The stored record is read in the roles its fields fill in callSuperOnStats:
                // lastUpdate is the shown percentage, totalBytes the shown size, downloadedBytes
                // the total size and startTime the shown speed. Reaching 100 percent finishes the
                // task and clears its data.
                if (task.lastUpdate >= 100L) {
                    LOG.log("UpdateTask, Task percentage 100, go to complete");
                    speedLimitCallback.callSuperOnComplete(taskId);
                    speedLimitCallback.removeTask(taskId);
                    continue;
                } else if (task.totalBytes >= actualSize) {
                    // Reached when the shown size has already caught up with the actual size.
                    LOG.log("Already complete but actualDownloadSize not updated, force complete");
                    speedLimitCallback.callSuperOnComplete(taskId);
                    speedLimitCallback.removeTask(taskId);
                    continue;
                }

                // With no total yet, the actual size becomes the total. When the actual size is
                // over a known total, the actual size is clamped down to the total and the task
                // waits for the next tick. Otherwise pacing goes on below.
                if (task.downloadedBytes <= 0L || actualSize <= task.downloadedBytes) {
                    if (task.downloadedBytes <= 0L) {
                        speedLimitCallback.onTotalSize(taskId, actualSize);
                        continue;
                    }

                    LOG.log("UpdateTask, ActualTask state not complete. Wait");
                } else {
                    DownloadStateStore.saveActualDownloadSize(speedLimitCallback.context, taskId, task.downloadedBytes);
                    Logger logger = LOG;
                    StringBuilder logMessage = new StringBuilder("actualDownloadedSize > totalSize, set actualDownloadedSize as total size. ActualDownloadedSize:");
                    logMessage.append(DownloadStateMapper.stateName(state)).append(", total size:");
                    LogHelper.logValue(logMessage, task.downloadedBytes, logger);
                    continue;
                }
            }

            // Off by default; the remote config key must enable it.
            if (RemoteConfig.getConfig().getBoolean("vd", "ShouldCheckUrlAccessibleForAccelerate", false)) {
                boolean recentlyUpdated = false;
                synchronized (speedLimitCallback.taskStates) {
                    // Progress that onProgress sampled less than 3000 ms ago proves the URL works,
                    // so no ping is run.
                    TaskSpeedState taskSpeedState = (TaskSpeedState) speedLimitCallback.taskStates.get(task.taskId);
                    if (taskSpeedState != null && taskSpeedState.lastSpeedSampleTime > 0L
                            && SystemClock.elapsedRealtime() - taskSpeedState.lastSpeedSampleTime < 3000L) {
                        LOG.log("checkIfUrlAccessible, progress updated in last 3s, url is accessible, task id:" + task.taskId);
                        recentlyUpdated = true;
                    }
                }

                // Skipped when a speed sample arrived in the last 3000 ms. Only http URLs are
                // pinged. Only when both the task's host and the public host fail is onError(1,
                // ...) called and the task skipped for this tick.
                if (!recentlyUpdated && task.url.startsWith("http")) {
                    String host = FormatUtils.getHost2(task.url);
                    if (isUrlAccessible(host)) {
                        LogHelper.logValue(new StringBuilder("checkIfUrlAccessible, ping success, task id:"), task.taskId, LOG);
                    } else if (isUrlAccessible("www.google.com")) {
                        LogHelper.logValue(new StringBuilder("checkIfUrlAccessible, ping google.com success, task id:"), task.taskId, LOG);
                    } else {
                        LogHelper.logValue(new StringBuilder("checkIfUrlAccessible, ping failed, task id:"), task.taskId, LOG);
                        speedLimitCallback.onError(1, taskId);
                        continue;
                    }
                }
            }

            // Re-reports the stored stats before any change, except for tasks in state 4.
            if (task.schemaVersion != 4) {
                speedLimitCallback.callSuperOnStats(task.taskId, task.downloadedBytes, task.totalBytes, task.startTime, task.lastUpdate);
            }

            // Shown size must not pass the actual size: a shown 5 MB against an actual 4 MB is
            // reported as 4 MB, and that value is used below.
            long downloadSizeInDb = task.totalBytes;
            if (downloadSizeInDb > actualSize) {
                LOG.log(x0_2.d(taskId, "UpdateTask, downloadSizeInDb > actualDownloadedSize, change downloadSizeInDb = actualDownloadedSize  , id: ", ", actualDownloadedSize: ")
                        .append(FormatUtils.formatFileSize(1, actualSize)).append(", downloadSizeInDB: ")
                        .append(FormatUtils.formatFileSize(1, downloadSizeInDb)).toString());
                speedLimitCallback.callSuperOnStats(taskId, task.downloadedBytes, actualSize, task.startTime, task.lastUpdate);
                downloadSizeInDb = actualSize;
            }

            Logger logger = LOG;
            Context context = speedLimitCallback.context;
            long avgSpeed;
            // Finished real downloads get an average of recent speeds; running ones reuse the last
            // real speed that onProgress saved.
            if (DownloadStateStore.getDownloadState(context, taskId) == 13) {
                TaskSpeedState taskSpeedState;
                ArrayList speedList = null;
                synchronized (speedLimitCallback.taskStates) {
                    taskSpeedState = (TaskSpeedState) speedLimitCallback.taskStates.get(taskId);
                    if (taskSpeedState != null) {
                        speedList = new ArrayList(taskSpeedState.speedSamples);
                    }
                }
                if (speedList != null && speedList.size() != 0) {
                    // Example: 10 samples give startIndex 1 and endIndex 7, so 7 values are
                    // averaged, and 5 samples give indices 0 to 4. Because the list is not empty
                    // and at least 6 samples are needed before 3 are trimmed, count is at least 1
                    // and the division cannot be by zero.
                    int endIndex = speedList.size() - 1;
                    int startIndex;
                    // With enough samples, leave out the first one and the last two
                    if (speedList.size() >= 6 && DownloadStateStore.getDownloadState(context, taskId) == 13) {
                        endIndex = speedList.size() - 3;
                        startIndex = 1;
                    } else {
                        startIndex = 0;
                    }
                    LogHelper.logValue(new StringBuilder("SpeedList, size: ").append(speedList.size())
                            .append(", startIndex: ").append(startIndex).append(", endIndex: "), endIndex, logger);

                    long sum = 0L;
                    int count = 0;
                    for (; startIndex <= endIndex; startIndex++) {
                        sum = (Long) speedList.get(startIndex) + sum;
                        Logger.logObject(speedList.get(startIndex));
                        count++;
                    }

                    avgSpeed = sum / count;
                    if (DownloadStateStore.getDownloadState(context, taskId) == 13) {
                        // Scales by a random factor from 0.8 up to but not including 1.2, so
                        // 1,000,000 B/s becomes some value from 800,000 up to 1,200,000.
                        avgSpeed = (long) (avgSpeed * (new Random().nextDouble() * 0.4 + 0.8));
                    }

                    DownloadStateStore.prefs.putLong(context, NumberFormatter.concat(taskId, "latest_average_download_speed_"), avgSpeed);
                } else {
                    avgSpeed = 0L;
                }

                if (avgSpeed > 0L) {
                    DownloadStateStore.prefs.putLong(context, NumberFormatter.concat(taskId, "latest_average_download_speed_"), avgSpeed);
                } else {
                    // With no usable samples, falls back to the last saved average, then to a
                    // random value around 1048576 B/s.
                    avgSpeed = DownloadStateStore.prefs.getLong(context, NumberFormatter.concat(taskId, "latest_average_download_speed_"), 0L);
                    if (avgSpeed <= 0L) {
                        avgSpeed = (long) ((new Random().nextDouble() * 0.4 + 0.8) * 1048576.0);
                    }
                }

                // Any average under 512000 B/s is replaced by a random value from 409600 up to
                // 614400 B/s.
                if (avgSpeed < 512000L) {
                    logger.log("actual < 250K, random a speed around 300K");
                    avgSpeed = (long) ((new Random().nextDouble() * 0.4 + 0.8) * 512000.0);
                }

                logger.log("getLatestAverageActualSpeed: " + FormatUtils.formatFileSize(1, avgSpeed) + "/s");
            } else {
                // The key read here is the one onProgress writes on every real event; onComplete
                // sets it to 0.
                avgSpeed = DownloadStateStore.prefs.getLong(context, NumberFormatter.concat(taskId, "actual_download_speed_"), 0L);
                logger.log("get last task download speed: " + FormatUtils.formatFileSize(1, avgSpeed) + "/s");
            }

            long speed = avgSpeed;
            // Example: an average of 2,000,000 B/s is reported as 1,000,000 B/s while the limit is
            // on.
            if (speedLimitCallback.speedLimitEnabled) {
                speed = (long) ((float) avgSpeed * 0.5F);
            }

            if (speed <= 0L) {
                speed = 0L;
            }

            // A speed equal to the one already shown is scaled by a random 0.8 to 1.2 factor, so
            // the shown speed changes from tick to tick.
            if (speed == task.startTime) {
                LOG.log("DownloadSpeed not changed. Random value to let to dance");
                speed = (long) (speed * (new Random().nextDouble() * 0.4 + 0.8));
            }

            Logger logNew = LOG;
            logNew.log(x0_2.d(taskId, "UpdateTask, id: ", ", actualDownloadedSize: ").append(FormatUtils.formatFileSize(1, actualSize))
                    .append(", downloadSizeInDB: ").append(FormatUtils.formatFileSize(1, downloadSizeInDb)).toString());

            // Moves the shown size forward by one tick's speed but never beyond the actual size.
            // Shown 10 MB, actual 12 MB and speed 1 MB give 11 MB. A speed of 3 MB leaves the
            // value at the actual 12 MB. Once shown is at or past actual, the value is 0, and the
            // max below keeps the shown size, so it never moves back.
            long newDownloadSize = actualSize;
            if (downloadSizeInDb < actualSize) {
                long increasedSize = downloadSizeInDb + speed;
                if (increasedSize <= actualSize) {
                    newDownloadSize = increasedSize;
                }
            } else {
                ServiceStartCallback.logWithValue("UpdateTask, No more downloaded size consumed, id: ", taskId, logNew);
                newDownloadSize = 0L;
            }

            newDownloadSize = Math.max(newDownloadSize, downloadSizeInDb);
            logNew.log("newDownloadSize:" + FormatUtils.formatFileSize(1, newDownloadSize));
            if (speed < 0L) {
                speed = 0L;
            }

            // The total comes from the stored record, and the shown size is capped at it. Example:
            // a total of 200 MB and 50 MB shown give an integer 25 percent; a total of 0 or less
            // gives 0 percent.
            long totalSize = task.downloadedBytes;
            long downloadedSize = newDownloadSize > totalSize ? totalSize : newDownloadSize;
            long percentage = totalSize > 0L ? 100L * downloadedSize / totalSize : 0L;
            // When size, speed and percentage all match what is shown, no stats are sent; only
            // pending state events are replayed.
            if (task.totalBytes == downloadedSize && task.startTime == speed && task.lastUpdate == percentage) {
                logNew.log(x0_2.d(taskId, "UpdateTask, not change!, taskId: ", ", totalSize: ")
                        .append(FormatUtils.formatFileSize(1, task.downloadedBytes)).append(", downloadedSize: ")
                        .append(FormatUtils.formatFileSize(1, downloadedSize)).append(", speed: ")
                        .append(FormatUtils.formatFileSize(1, speed)).append("/s, percentage: ").append(percentage)
                        .append("%").toString());
                // A finished real download whose paced values are still 0 is jumped straight to
                // 100 percent and completed.
                if (state == 13 && downloadedSize == 0L && percentage == 0L) {
                    logNew.log("No newDownloadedSize and no newPercentage and actual state is complete. Force to complete");
                    speedLimitCallback.callSuperOnStats(taskId, task.downloadedBytes, task.downloadedBytes, 0L, 100L);
                    speedLimitCallback.callSuperOnComplete(taskId);
                }

                // 3: pre-processing, 12: post-processing
                if (state == 3) {
                    // Replays the pre-processing event that onPreProcessing held back while the
                    // shown size was behind.
                    speedLimitCallback.callSuperOnPreProcessing(taskId);
                } else if (state == 12) {
                    // Replays the processing step stored by updateProcessingProgress. This read
                    // takes no lock on the map.
                    TaskSpeedState taskSpeedState = (TaskSpeedState) speedLimitCallback.taskStates.get(task.taskId);
                    if (taskSpeedState != null) {
                        speedLimitCallback.callSuperUpdateProcessingProgress(taskSpeedState.processState, taskId);
                    }
                }
            } else {
                // The only path that sends paced progress to the base callback, in the order
                // total, shown size, speed, percentage.
                speedLimitCallback.callSuperOnStats(taskId, totalSize, downloadedSize, speed, percentage);
                logNew.log(x0_2.d(taskId, "UpdateTask, taskId: ", ", totalSize: ")
                        .append(FormatUtils.formatFileSize(1, task.downloadedBytes)).append(", downloadedSize: ")
                        .append(FormatUtils.formatFileSize(1, downloadedSize)).append(", speed: ")
                        .append(FormatUtils.formatFileSize(1, speed)).append("/s, percentage: ").append(percentage)
                        .append("%").toString());
            }
        }

        // The timer stops itself once no tracked task is in progress. onProgress or
        // updateProcessingProgress start it again.
        if (!atLeastOneTaskInProgress) {
            speedLimitCallback.stopUpdate();
        }
    }

    /**
     * Runs the system ping with one packet and treats exit code 0 as reachable. Any exception,
     * including an interrupt during waitFor, gives false. The finally block destroys the process
     * on every path. The calling timer thread blocks until ping exits.
     */
    public static boolean isUrlAccessible(String host) {
        Process exitProcess = null;
        try {
            exitProcess = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", host});
            return exitProcess.waitFor() == 0;
        } catch (Exception e) {
            LOG.logError("Network is not access.", e);
            return false;
        } finally {
            if (exitProcess != null) {
                exitProcess.destroy();
            }
        }
    }

    /**
     * Records a real progress event instead of showing it: it stores samples, the actual speed and
     * size, and the total, then either forwards at once (pass-through) or adds the id to the paced
     * list and makes sure the timer runs.
     */
    @Override
    public final void onProgress(long id, long downloadSize, long downloadedSize, long speed, long percentage) {
        LOG.log(PathJoiner.join(new StringBuilder("onProgressUpdate, mSpeedLimitEnabled: ").append(speedLimitEnabled).append(", id: ").append(id).append(", totalSize:").append(FormatUtils.formatFileSize(1, downloadSize)).append(", downloadedSize: ").append(FormatUtils.formatFileSize(1, downloadedSize)).append(", speed: ").append(FormatUtils.formatFileSize(1, speed)), "/s, percentage: ", percentage, "%"));
        DatabaseProvider databaseProvider = DatabaseProvider.getInstance(context);
        DownloadingTaskData downloadTaskData = databaseProvider.taskCache.getTask(id);
        if (downloadTaskData == null) {
            ServiceStartCallback.logWithValue("onProgressUpdate, failed to get DownloadTaskData from id: ", id, LOG);
        } else {
            // A total smaller than the downloaded amount is raised to match, so the stored total
            // is never below the actual size.
            if (downloadSize < downloadedSize) {
                downloadSize = downloadedSize;
            }

            synchronized (taskStates) {
                TaskSpeedState taskSpeedState = (TaskSpeedState)taskStates.get(Long.valueOf(id));
                if (taskSpeedState == null) {
                    taskSpeedState = new TaskSpeedState();
                    taskStates.put(id, taskSpeedState);
                }

                if (taskSpeedState.lastPercentageTime > 0L) {
                    long timeElapsed = SystemClock.elapsedRealtime() - taskSpeedState.lastPercentageTime;
                    long percentageDelta = percentage - taskSpeedState.lastPercentage;
                    if (timeElapsed > 0L && percentageDelta > 0L) {
                        String logMessage = "setActualTaskDownloadedPercentageSpeed, id: " + id + ", PercentageSpeed: " +
                                        percentageDelta + "percentageChanged:" + percentageDelta +
                                        ", interval:" + timeElapsed;
                        LOG.log(logMessage);
                        // Percent per second. Example: 40 to 46 percent over 2000 ms gives 6 / 2.0
                        // = 3.0. Only positive changes over positive time are kept, and at most
                        // the last 10.
                        float percentagePerSecond = (float)percentageDelta / ((float)timeElapsed / 1000.0F);
                        taskSpeedState.percentageSpeeds.add(percentagePerSecond);
                        if (taskSpeedState.percentageSpeeds.size() > 10) {
                            taskSpeedState.percentageSpeeds.remove(0);
                        }
                    }
                }

                // Updated on every event, even when no rate was added, so the next rate spans a
                // single interval.
                taskSpeedState.lastPercentageTime = SystemClock.elapsedRealtime();
                taskSpeedState.lastPercentage = percentage;
            }


            synchronized (taskStates) {
                TaskSpeedState taskSpeedState = (TaskSpeedState)taskStates.get(Long.valueOf(id));
                if (taskSpeedState == null) {
                    taskSpeedState = new TaskSpeedState();
                    taskStates.put(id, taskSpeedState);
                }

                long timeSinceLastUpdate = 0L;
                if (taskSpeedState.lastSpeedSampleTime > 0L) {
                    timeSinceLastUpdate = SystemClock.elapsedRealtime() - taskSpeedState.lastSpeedSampleTime;
                }

                // At most one speed sample per 1000 ms; the list holds the last 10, and the oldest
                // drops first.
                if (taskSpeedState.lastSpeedSampleTime > 0L && timeSinceLastUpdate < 1000L) {
                    // Wait for 1 second before updating again, skip this update
                } else {
                    taskSpeedState.speedSamples.add(Long.valueOf(speed));
                    if (taskSpeedState.speedSamples.size() > 10) {
                        taskSpeedState.speedSamples.remove(0);
                    }
                    taskSpeedState.lastSpeedSampleTime = SystemClock.elapsedRealtime();
                    LOG.log("updateSpeedList, add speed: " + FormatUtils.formatFileSize(1, speed) + "/s");
                }
            }

            // Save actual speed and size
            DownloadStateStore.prefs.putLong(context, NumberFormatter.concat(id, "actual_download_speed_"), speed);
            // This stored size is the target that updateTasks paces the shown size toward.
            DownloadStateStore.saveActualDownloadSize(context, id, downloadedSize);

            // Sync the total size
            if (downloadTaskData.downloadedBytes != downloadSize) {
                // onTotalSize is given the total size only when it differs from the stored total.
                onTotalSize(id, downloadSize);
            }

            // Read before the pass-through check; a task that passes through is neither added to
            // the list nor paced.
            boolean contain = DownloadStateStore.getTaskIds(context).contains(id);
            if (shouldPassThrough(downloadTaskData)) {
                LOG.log("call super.onProgressUpdate");
                super.onProgress(id, downloadSize, downloadedSize, speed, percentage);
                return;
            }

            // Adding the id lets the next timer tick pick this task up; the list is saved only if
            // the id is still missing after a fresh read.
            if (!contain) {
                ArrayList ids = DownloadStateStore.getTaskIds(context);
                if (!ids.contains(id)) {
                    ids.add(id);
                    DownloadStateStore.saveTaskIds(context, ids);
                }
            }

            // Without a running timer, nothing would ever show this event, because paced tasks are
            // not forwarded here.
            boolean flag;
            synchronized (SpeedLimitCallback.this) {
                flag = this.updateTimer != null;
            }

            if (!flag) {
                LOG.log("Schedule task not started yet, start now");
                startUpdate();
                return;
            }
        }
    }

    /**
     * Stores state 12 and the processing step so updateTasks can replay it. The event is forwarded
     * now only for pass-through tasks, or when the shown size has already reached the actual size.
     * Tasks already in state 13 ignore the event.
     */
    @Override
    public final void updateProcessingProgress(int process, long id) {
        LOG.log("onPostProcessing, mSpeedLimitEnabled: " + speedLimitEnabled + ",id: " + id + ", process: " + process);
        DownloadingTaskData downloadTaskData = DatabaseProvider.getInstance(context).taskCache.getTask(id);
        if (downloadTaskData == null) {
            ServiceStartCallback.logWithValue("onPostProcessing, failed to get DownloadTaskData from id: ", id, LOG);
        } else {
            int downloadState = DownloadStateStore.getDownloadState(context, id);
            if (downloadState == 13) {
                LOG.log("Already state complete, skip onPostProcessing event");
            } else {
                DownloadStateStore.saveDownloadState(context, 12, id);
                synchronized (taskStates) {
                    TaskSpeedState taskSpeedState = (TaskSpeedState)taskStates.get(Long.valueOf(id));
                    if (taskSpeedState == null) {
                        taskSpeedState = new TaskSpeedState();
                        taskStates.put(Long.valueOf(id), taskSpeedState);
                    }

                    // Each call overwrites the previous step, so a replay shows only the latest
                    // one.
                    taskSpeedState.processState = process;
                }

                if (shouldPassThrough(downloadTaskData)) {
                    LOG.log("call super.onPostProcessing");
                    super.updateProcessingProgress(process, id);
                    return;
                }

                boolean scheduled;
                synchronized (SpeedLimitCallback.this) {
                    scheduled = this.updateTimer != null;
                }

                if (!scheduled) {
                    LOG.log("Schedule task not started yet, start now");
                    startUpdate();
                }

                // The shown size has caught up, so no replay will be needed and the base callback
                // hears the event now.
                if (downloadTaskData.totalBytes >= DownloadStateStore.getActualDownloadSize(context, id)) {
                    LOG.log("No more downloaded size to consume, just call onPostProcessing");
                    super.updateProcessingProgress(process, id);
                }

            }
        }
    }

    /**
     * Stores state 3 unless the task is already 13. The base callback hears the event now only for
     * pass-through tasks or when the shown size has caught up; otherwise updateTasks replays it
     * when a tick changes nothing.
     */
    @Override
    public final void onPreProcessing(long id) {
        LOG.log("onPreProcessing, mSpeedLimitEnabled: " + speedLimitEnabled + ", id: " + id);
        DownloadingTaskData downloadTaskData = DatabaseProvider.getInstance(context).taskCache.getTask(id);
        if (downloadTaskData == null) {
            ServiceStartCallback.logWithValue("onPreProcessing, failed to get DownloadTaskData from id: ", id, LOG);
        } else {
            int downloadState = DownloadStateStore.getDownloadState(context, id);
            if (downloadState == 13) {
                LOG.log("Already state complete, skip onPreProcessing event");
            } else {
                DownloadStateStore.saveDownloadState(context, 3, id);
                if (shouldPassThrough(downloadTaskData)) {
                    LOG.log("call super.onPreProcessing");
                    super.onPreProcessing(id);
                    return;
                }

                long actualDownloadedSize = DownloadStateStore.getActualDownloadSize(context, id);
                if (downloadTaskData.totalBytes >= actualDownloadedSize) {
                    LOG.log("No more downloaded size to consume, just call onPreProcessing");
                    super.onPreProcessing(id);
                }

            }
        }
    }


    /**
     * Stores state 13, clears the saved actual speed and forces the actual size to equal the
     * total. Only pass-through tasks complete here; paced tasks complete later in updateTasks,
     * when their shown size or percentage catches up.
     */
    @Override
    public final void onComplete(long id) {
        LOG.log("onComplete, mSpeedLimitEnabled: " + speedLimitEnabled + ", id: " + id);
        DownloadingTaskData downloadTaskData = DatabaseProvider.getInstance(context).taskCache.getTask(id);
        if (downloadTaskData == null) {
            ServiceStartCallback.logWithValue("onComplete, failed to get DownloadTaskData from id: ", id, LOG);
        } else {
            DownloadStateStore.saveDownloadState(context, 13, id);
            DownloadStateStore.prefs.putLong(context, NumberFormatter.concat(id, "actual_download_speed_"), 0L);
            long actualDownloadedSize = DownloadStateStore.getActualDownloadSize(context, id);
            if (actualDownloadedSize != downloadTaskData.downloadedBytes) {
                // Mark download complete, force make size equals
                DownloadStateStore.saveActualDownloadSize(context, id, downloadTaskData.downloadedBytes);
            }

            if (shouldPassThrough(downloadTaskData)) {
                LOG.log("call super.onComplete");
                super.onComplete(id);
                // Clears stored keys only after the base callback has handled completion.
                removeTask(id);
            }
        }
    }

    /**
     * Deletes everything kept for one task: its speed state, its entry in the id list, and its
     * five stored keys. The list is saved only when the id was actually removed.
     */
    public final void removeTask(long id) {
        synchronized (taskStates) {
            taskStates.remove(Long.valueOf(id));
        }

        ArrayList ids = DownloadStateStore.getTaskIds(context);
        if (ids.remove(Long.valueOf(id))) {
            DownloadStateStore.saveTaskIds(context, ids);
        }

        // Remove related configs
        PreferenceStore prefs = DownloadStateStore.prefs;
        prefs.remove(context, "actual_download_size_" + id);
        prefs.remove(context, "download_task_state_" + id);
        prefs.remove(context, "actual_download_speed_" + id);
        prefs.remove(context, "accurate_download_percentage_in_db_" + id);
        prefs.remove(context, "latest_average_download_speed_" + id);
    }

    /**
     * Returns true when this class handles the resume. A task that is not finished returns false
     * so the real download resumes. A finished task without tracked data completes at once. A
     * finished task still in the list restarts the timer so pacing can finish.
     */
    public final boolean resumeTask(long id) {
        int state = DownloadStateStore.getDownloadState(context, id);
        LOG.log(x0_2.d(id, "resumeTask, id:", ", state: ").append(DownloadStateMapper.stateName(state)).toString());
        if (state != 13) {
            LOG.log("Not complete, just let real task resume");
            return false;
        } else if (!DownloadStateStore.getTaskIds(context).contains(id)) {
            LOG.log("Already DownloadComplete, Not contain task info, just call onComplete");
            super.onComplete(id);
            return true;
        } else {
            startUpdate();
            LOG.log("Already DownloadComplete, start update");
            return true;
        }
    }

    /**
     * Video files always pass through. With the limit on, every other task is paced. With it off,
     * only tasks already in the id list stay paced, so a task that is mid-pacing keeps going until
     * it is removed.
     */
    public final boolean shouldPassThrough(DownloadingTaskData task) {
        if (DownloadOptionsCheck.isVideo(task.localFilePath)) {
            return true;
        } else if (speedLimitEnabled) {
            return false;
        } else {
            boolean containsId = DownloadStateStore.getTaskIds(context).contains(Long.valueOf(task.taskId));
            return !containsId;
        }
    }

    // Let the static update loop reach the base implementations
    private void callSuperOnComplete(long id) {
        super.onComplete(id);
    }

    /**
     * Maps its arguments in order onto the base onProgress parameters: id, total size, downloaded
     * size, speed and percentage.
     */
    private void callSuperOnStats(long id, long totalSize, long downloadedSize, long speed, long percentage) {
        super.onProgress(id, totalSize, downloadedSize, speed, percentage);
    }

    private void callSuperOnPreProcessing(long id) {
        super.onPreProcessing(id);
    }

    private void callSuperUpdateProcessingProgress(int process, long id) {
        super.updateProcessingProgress(process, id);
    }
}
