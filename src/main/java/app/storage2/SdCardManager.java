/*
 * Finds video files on disk and records the ones not yet known in the downloaded_task table.
 * collectVideoFiles gathers candidates with a recursive walk. filterNotInDatabase drops any file
 * whose absolute path already matches a local_path row, and saveToDatabase inserts a row for each
 * remaining file through DownloadedTaskDao. Callers share one instance through getInstance.
 */
package app.storage2;

import android.content.Context;
import android.database.Cursor;

import app.download.db.DownloadedTaskDao;
import app.module.Logger;
import download.cursor.DownloadedTaskCursor;
import app.media2.LogUtil;

import com.drasavik.main.business.download.model.DownloadedTaskData;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SD卡管理器，用于扫描和管理SD卡中的文件
 */
public final class SdCardManager {
    public static final Logger LOG = new Logger("SDCardManager");
    /**
     * volatile, so the double-checked locking in getInstance sees a fully built object.
     */
    private static volatile SdCardManager instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final DownloadedTaskDao dao;
    public volatile boolean scanning = false;

    public SdCardManager(Context context) {
        this.dao = new DownloadedTaskDao(context);
    }

    /**
     * The context is used only on first creation; later calls return the existing instance and
     * ignore their argument.
     */
    public static SdCardManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SdCardManager.class) {
                if (instance == null) {
                    instance = new SdCardManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 递归收集所有视频文件
     *
     * @param dir   要扫描的目录
     * @param files 用于收集文件的列表
     */
    public static void collectVideoFiles(File dir, ArrayList<File> files) {
        File[] fileList = dir.listFiles();
        // listFiles gives null for a path that is not a directory or cannot be read, which ends
        // that branch without error.
        if (fileList == null) return;

        for (File file : fileList) {
            if (file.isDirectory()) {
                collectVideoFiles(file, files);
            } else {
                String name = file.getName().toLowerCase();
                // Matching uses the lower-cased name, so .MP4 and .Mp4 count too; only these four
                // extensions are collected.
                if (name.endsWith(".mp4") || name.endsWith(".avi") ||
                        name.endsWith(".mkv") || name.endsWith(".mov")) {
                    file.lastModified();
                    files.add(file);
                }
            }
        }
    }

    /**
     * 检查文件是否已经存在于DownloadedTaskData表中
     *
     * @param videoFiles 已扫描到的视频文件列表
     * @return 未存在于DownloadedTaskData表中的文件列表
     */
    public ArrayList<File> filterNotInDatabase(ArrayList<File> videoFiles) {
        ArrayList<File> filteredFiles = new ArrayList<>();

        for (File videoFile : videoFiles) {
            // 检查文件路径是否已存在于数据库中
            DownloadedTaskData task = null;
            Cursor cursor = null;
            // Runs one query per file; the try/finally closes the cursor even when the query or
            // the row read throws.
            try {
                cursor = dao.helper.getReadableDatabase()
                        .query("downloaded_task", null, "local_path = ?", new String[]{videoFile.getAbsolutePath()}, null, null,
                                null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    task = new DownloadedTaskCursor(cursor).getDownloadedTaskData();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // A file is kept only when no matching row was found, meaning the cursor was null or
            // empty.
            if (task == null) {
                filteredFiles.add(videoFile);
            }
        }

        return filteredFiles;
    }

    /**
     * 将视频文件保存到DownloadedTaskData表中
     *
     * @param videoFiles 要保存的视频文件列表
     */
    public void saveToDatabase(ArrayList<File> videoFiles) {
        // Does not check for an existing row itself; filtering through filterNotInDatabase first
        // is what keeps already-recorded paths out.
        for (File videoFile : videoFiles) {
            DownloadedTaskData task = new DownloadedTaskData();
            task.title = videoFile.getName();
            task.filePath = videoFile.getAbsolutePath();
            task.fileSize = videoFile.length();
            task.mimeType = "video/*"; // 默认MIME类型
            task.url = videoFile.getAbsolutePath();     // 使用路径作为URL

            dao.insertTask(task);
            LogUtil.log("saveToDatabase.", videoFile.getName(), LOG);
        }
    }
}
