/*
 * Builds the video download database on top of DbHelperBase. createTables registers eight table
 * definitions through addTable, and addMigrations appends two steps to the inherited migrations
 * list. onUpgrade first runs the base upgrade, and then, for databases older than version 17,
 * copies each row of a legacy download_task table into downloaded_task or downloading_task. The
 * two static insert methods hold the column mapping for that copy, and they log a failed insert
 * rather than throw.
 */
package app.videodb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.media2.DownloadStateMapper;
import app.media2.LogHelper;

import app.module.Logger;

import com.drasavik.main.business.download.model.DownloadTaskData;

import database.DbHelperBase;

import download.cursor.DownloadTaskCursor;

import migration.TaskMigrationA;
import migration.TaskMigrationB;
import migration.TaskMigrationC;

import migrationstep.TaskMigrationStepA;
import migrationstep.TaskMigrationStepB;

import schema.TaskSchemaStep;
import schema.TaskSchemaStepA;
import schema.TaskSchemaStepB;
import schema.TaskSchemaStepC;
import schema.TaskSchemaStepD;

import text.StringConcat;

/**
 * 视频数据库助手抽象类，负责注册数据表并处理数据库升级迁移
 * Abstract video database helper class registering tables and handling database migrations
 *
 * <p>
 * 此类负责视频应用程序的数据库结构与迁移过程，包括：
 * - 注册数据表定义
 * - 数据迁移和版本升级
 * - 下载任务的持久化迁移
 * </p>
 *
 *
 */
public abstract class VideoDatabaseHelper extends DbHelperBase {
    /** 日志记录器实例 */
    public static final Logger logger = new Logger("VDBaseDBHelper");

    /** 构造函数 */
    public VideoDatabaseHelper(Context context, String name, int version) {
        // VideoDatabaseSingleton passes the name videodownloader.db and version 17 through here.
        super(context, name, version);
    }

    @Override
    public final void createTables() {
        addTable(new TaskSchemaStepB());
        addTable(new TaskSchemaStepC());
        addTable(new TaskMigrationA());
        addTable(new TaskSchemaStepD());
        addTable(new TaskSchemaStep());
        addTable(new TaskSchemaStepA());
        addTable(new TaskMigrationC());
        addTable(new TaskMigrationB());
    }

    @Override
    public final void addMigrations() {
        // The two steps are appended in this order, StepB first, to the list owned by the base
        // class.
        this.migrations.add(new TaskMigrationStepB());
        this.migrations.add(new TaskMigrationStepA());
    }

    /**
     * 数据库升级处理方法
     *
     * <p>
     * 当数据库版本发生变化时，该方法会执行相关的迁移逻辑：
     * - 对于 v17 以前的版本，会执行 download_task 表的数据迁移
     * - 将旧表中的数据迁移到 downloaded_task 和 downloading_task 表中
     * - 根据下载状态决定将数据插入到哪个表中
     * </p>
     *
     * @param db 数据库实例
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The base upgrade runs before the copy. If downloaded_task or downloading_task are
        // missing at that point, each insert below fails and is only logged.
        super.onUpgrade(db, oldVersion, newVersion);
        // An upgrade from 16 to 17 copies the rows, while one from 17 to 18 skips the copy
        // entirely.
        if (oldVersion < 17) {
            logger.log(StringConcat.concatTwoInts(oldVersion, newVersion, "upgrade from ", " to ", ", migrate download task table"));
            boolean tableExists = false;
            // 检查 download_task 表是否存在
            try {
                // Checking sqlite_master first avoids querying a table that never existed on this
                // install.
                String query = "SELECT name FROM sqlite_master WHERE type='table' AND name=?";
                String[] args = new String[]{"download_task"};
                Cursor checkCursor = db.rawQuery(query, args);
                // True only when sqlite_master has a matching row. If rawQuery throws, tableExists
                // stays false and the copy is skipped.
                tableExists = checkCursor.moveToFirst();
                checkCursor.close();
            } catch (SQLiteException exception) {
                // 异常时假设表不存在
            }
            // 如果表不存在，则跳过迁移
            if (!tableExists) {
                logger.log("table not exists, skip migrate download task table");
                return;
            }
            // 查询旧表中的所有数据
            Cursor oldCursor = db.query("download_task", null, null, null, null, null, null);
            // The query reads every column of every row. The old table is not dropped in this
            // method.
            if (oldCursor == null) {
                logger.log("old cursor is null, skip migrate download task table");
                return;
            }
            try {
                // 遍历旧表中的每一行数据
                while (oldCursor.moveToNext()) {
                    // 创建数据游标对象
                    DownloadTaskCursor cursor = new DownloadTaskCursor(oldCursor);
                    // A new DownloadTaskCursor wraps the shared cursor for each row and reads the
                    // row it currently points at.
                    DownloadTaskData data = cursor.getDownloadTaskData();

                    // 根据下载状态决定插入到哪个表
                    if (data.schemaVersion != 0 && data.schemaVersion == 13) {
                        // Rows whose state (schemaVersion) equals 13 go to downloaded_task. Every other state,
                        // including 0, goes to downloading_task.
                        insertDownloadedTask(db, data);
                    } else {
                        // A failed insert for one row is only logged and the loop goes on, so a
                        // partial copy is possible; a thrown exception leaves the loop, and the
                        // finally still closes the cursor.
                        insertDownloadingTask(db, data);
                    }
                }
            } finally {
                // 确保游标被关闭
                oldCursor.close();
            }
        }
    }

    /**
     * 将数据插入到已下载任务表中
     *
     * @param db 数据库实例
     * @param data 下载任务数据
     */
    public static void insertDownloadedTask(SQLiteDatabase db, DownloadTaskData data) {
        // 创建内容值对象
        ContentValues values = new ContentValues();
        // 将数据对象中的字段映射到数据库列
        values.put("_id", data.taskId);
        // Each column is filled from the DownloadTaskData field on its line, and the names often
        // differ (web_url takes mimeType, for example), so this list alone defines the mapping.
        values.put("url", data.url);
        values.put("web_url", data.mimeType);
        values.put("local_path", data.fileName);
        values.put("total_size", data.downloadedBytes);
        values.put("name", data.title);
        values.put("thumbnail_url", data.resourceUrl);
        values.put("mime_type", data.localFilePath);
        values.put("begin_time", data.createTime);
        values.put("end_time", data.finishTime);
        values.put("duration", data.tempFilePath);
        // Booleans are stored as integer 1 or 0.
        values.put("opened", data.isPaused ? 1 : 0);
        values.put("is_favourite", data.isPrivate ? 1 : 0);
        values.put("request_header", data.albumName);
        values.put("quality", data.downloadedSegments);
        values.put("source", data.retryCount);
        values.put("locked", data.isRedirected ? 1 : 0);
        values.put("album_id", data.contentLength);
        values.put("width", data.priority);
        values.put("height", data.connectionCount);
        values.put("referer_list_str", data.cookies);
        values.put("media_source_type", data.errorCode);
        values.put("author_name", data.userAgent);
        values.put("author_icon_url", data.tag);
        values.put("extra", data.extraJson);
        // 执行插入操作
        if (db.insert("downloaded_task", null, values) == -1L) {
            // insert returns -1 on error instead of throwing, so the row is only logged with its
            // task id and is not copied.
            LogHelper.appendAndLog(new StringBuilder("insert downloaded task failed, id="), data.taskId, logger);
        }
    }

    /**
     * 将数据插入到下载中任务表中
     *
     * @param db 数据库实例
     * @param data 下载任务数据
     */
    public static void insertDownloadingTask(SQLiteDatabase db, DownloadTaskData data) {
        // downloading_task takes more columns than downloaded_task, such as audio and progress
        // fields and state.
        ContentValues values = new ContentValues();
        // 将数据对象中的字段映射到数据库列
        values.put("_id", data.taskId);
        values.put("url", data.url);
        values.put("audio_url", data.referrer);
        values.put("web_url", data.mimeType);
        values.put("group_m3u8_url", data.errorReason);
        values.put("local_path", data.fileName);
        values.put("pre_download_path", data.filePath);
        values.put("downloaded_size", data.totalBytes);
        values.put("speed", data.startTime);
        values.put("total_size", data.downloadedBytes);
        // The old row has no value for pre_total_size, so it always starts at 0.
        values.put("pre_total_size", 0); // 默认值
        values.put("name", data.title);
        values.put("thumbnail_url", data.resourceUrl);
        values.put("mime_type", data.localFilePath);
        // state holds schemaVersion mapped through DownloadStateMapper, while error_code stores data.state.
        values.put("state", DownloadStateMapper.toExternalState(data.schemaVersion));
        values.put("error_code", data.state);
        values.put("begin_time", data.createTime);
        values.put("end_time", data.finishTime);
        values.put("duration", data.tempFilePath);
        values.put("temp_file_path", data.quality);
        values.put("video_path", data.format);
        values.put("audio_path", data.headers);
        values.put("opened", data.isPaused ? 1 : 0);
        // Booleans are stored as 1 or 0, here as in the other flag columns.
        values.put("is_m3u8", data.isAutoRetry ? 1 : 0);
        values.put("is_favourite", data.isPrivate ? 1 : 0);
        values.put("download_percentage", data.lastUpdate);
        values.put("request_header", data.albumName);
        values.put("quality", data.downloadedSegments);
        values.put("source", data.retryCount);
        values.put("locked", data.isRedirected ? 1 : 0);
        values.put("album_id", data.contentLength);
        values.put("width", data.priority);
        values.put("height", data.connectionCount);
        values.put("referer_list_str", data.cookies);
        values.put("media_source_type", data.errorCode);
        values.put("author_name", data.userAgent);
        values.put("author_icon_url", data.tag);
        values.put("extra", data.extraJson);
        values.put("is_audio", data.isVisible ? 1 : 0);
        values.put("processing_progress", data.lastModified);
        // 执行插入操作
        if (db.insert("downloading_task", null, values) == -1L) {
            // As with downloaded_task, a failed insert is only logged with its task id, and the
            // migration continues with the next row.
            LogHelper.appendAndLog(new StringBuilder("insert downloading task failed, id="), data.taskId, logger);
        }
    }
}
