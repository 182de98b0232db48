/*
 * Keeps the download tasks handed to the DownloadEngine singleton and relays their lifecycle to a
 * SpeedLimitCallback. finishTask registers a task in taskMap and starts it in the engine. The
 * DownloadCallback installed by the constructor, and the jobs it runs on executor, read taskMap
 * and call back into callback. resolveFilePath and moveFile are static helpers that take the
 * controller explicitly.
 */
package app.download3;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.text.TextUtils;

import app.download.task2.DownloadTask;
import app.module.Logger;
import app.util2.FileUtils2;

import downloader.SpeedLimitCallback;

import engine.DownloadEngine;

import transfer.DownloadInfo;

import params.ParamUtils;

public final class DownloadController {
    public static final Logger LOG = Logger.forClass(DownloadController.class);

    /**
     * Must be set before finishTask or resolveFilePath runs, since both call it without a null
     * check; ProgressNotifyTask and PostDownloadTask skip their work while it is null.
     */
    public SpeedLimitCallback callback;
    /**
     * Runs the jobs posted by DownloadCallback, at most two at a time.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    public final ConcurrentHashMap<Long, DownloadTask> taskMap = new ConcurrentHashMap<>();

    /**
     * Time in milliseconds of the last intermediate post-processing progress sent for each task
     * id, read and written by DownloadCallback for its 400 ms throttle.
     */
    public final ConcurrentHashMap<Long, Long> progressTimes = new ConcurrentHashMap<>();

    public DownloadController() {
        // Replaces the engine's callback, so the most recently constructed controller receives all
        // engine events.
        DownloadEngine.getInstance().callback = new DownloadCallback(this);
    }

    /**
     * Normalizes the task's path; only when that changes the string is the new path stored on the
     * task and reported through onPathChanged.
     */
    public static void resolveFilePath(DownloadController controller, DownloadTask task) {
        File file = FileUtils2.normalize(new File(task.filePath));
        String newPath = file.getAbsolutePath();
        if (!newPath.equals(task.filePath)) {
            task.filePath = newPath;
            controller.callback.onPathChanged(task.taskId, newPath);
        }
    }

    /**
     * Returns true only after FileUtils2.move completes. Empty arguments, a missing source and an
     * IOException each return false after logging.
     */
    public static boolean moveFile(DownloadController controller, String filePath, String targetPath) {
        LOG.info("moveFile, filePath:" + filePath + ", targetPath: " + targetPath);
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(targetPath)) {
            LOG.info("file path or targetPath is null");
            return false;
        }

        File sourceFile = new File(filePath);
        if (!sourceFile.exists()) {
            LOG.error("srcFile not exist", null);
            return false;
        }

        // Only the destination is normalized; the source path is used as given.
        File destFile = FileUtils2.normalize(new File(targetPath));
        try {
            FileUtils2.move(sourceFile, destFile);
            return true;
        } catch (IOException e) {
            LOG.error("Move error", e);
            return false;
        }
    }

    // Registers the task and hands it to the download engine
    public final void finishTask(DownloadTask task) {
        long taskId = task.taskId;
        Long taskIdKey = taskId;
        ConcurrentHashMap<Long, DownloadTask> taskMapRef = this.taskMap;
        // An existing entry for the id is kept. On a repeat call, the stored task supplies path,
        // id, headers and items, while the URL still comes from the argument.
        if (taskMapRef.size() == 0 || !taskMapRef.containsKey(taskIdKey)) {
            taskMapRef.put(taskIdKey, task);
        }
        DownloadTask task2 = taskMapRef.get(taskIdKey);
        if (task2 != null) {
            String parentPath = FileUtils2.getParentPath(task2.filePath);
            // useAltUrl picks altUrl over url; DownloadManager2 uses the same choice as the engine
            // key.
            String url = task.useAltUrl ? task.altUrl : task.url;
            // The engine receives the parent directory rather than the file path, plus the id as a
            // string that the callbacks turn back into the taskMap key.
            DownloadInfo info = new DownloadInfo(url, parentPath, String.valueOf(task2.taskId));
            // The task is started only when the new info reports status 0.
            if (info.status == 0) {
                DownloadEngine.getInstance().updatePathState(url, false);
                HashMap<String, String> headers = ParamUtils.parseMap(task2.headersJson);
                ArrayList<String> items = ParamUtils.parseList(task2.itemsJson);
                // onStarted is reported before the engine is asked to start the task.
                this.callback.onStarted(taskId);
                DownloadEngine.getInstance().startTask(info, headers, items);
            }
        }
    }
}
