package app.videodb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库项目计数器，用于统计指定表和条件下的记录数量
 * Database item counter for counting records in specific tables with conditions
 *
 * <p>
 * 此类提供灵活的数据库记录计数功能，支持：
 * - 指定表名进行计数
 * - 支持 WHERE 子句条件过滤
 * - 支持参数化查询
 * </p>
 *
 * <p>使用示例：</p>
 * <pre>
 * {@code
 * // 统计用户表中的记录数量
 * ItemCounter counter = new ItemCounter(context);
 * // 统计所有记录
 * int total = counter.countRows("users", null, null);
 * // 统计活跃用户
 * int activeUsers = counter.countRows("users", "status = ?", new String[]{"active"});
 * }
 * </pre>
 *
 */
public class ItemCounter {
    /** 应用上下文 */
    public final Context appContext;
    /** 数据库助手实例 */
    public final VideoDatabaseSingleton helper;

    /**
     * 构造函数
     * @param context 应用上下文
     */
    public ItemCounter(Context context) {
        // 获取应用级别的上下文以避免内存泄漏
        Context applicationContext = context.getApplicationContext();
        // Creation uses double-checked locking. The first caller's application context opens the
        // database, and later callers reuse that instance whatever context they pass.
        if (VideoDatabaseSingleton.instance == null) {
            synchronized(VideoDatabaseSingleton.class) {
                if (VideoDatabaseSingleton.instance == null) {
                    // Version 17 is the value onUpgrade compares against when it copies rows out
                    // of download_task.
                    VideoDatabaseSingleton.instance = new VideoDatabaseSingleton(applicationContext, "videodownloader.db", 17);
                }
            }
        }

        helper = VideoDatabaseSingleton.instance;
        appContext = context.getApplicationContext();
    }

    /**
     * 统计指定表中满足条件的记录数量
     * @param tableName 要统计的表名
     * @param whereClause SQL WHERE 子句（可选，为 null 时统计所有记录）
     * @param whereArgs WHERE 子句中的参数值
     * @return 满足条件的记录数量
     */
    @SuppressLint("Range")
    public final int countRows(String tableName, String whereClause, String[] whereArgs) {
        // 获取只读数据库实例
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = null;
        int count = 0;
        try {
            String countColumn = "item_count";
            // Only whereClause takes bound arguments; tableName goes into the SQL text as given.
            // COUNT(_id) skips rows whose _id is null.
            cursor = database.query(tableName, new String[]{"COUNT(_id) AS " + countColumn}, whereClause, whereArgs, null, null, null);
            // 处理查询结果，获取计数值
            if (cursor == null) {
                // The finally block still runs and 0 is returned.
                return count;
            }

            if (cursor.moveToFirst()) {
                // The Range lint is suppressed because getColumnIndex can return -1. The alias
                // defined above is always present in this result.
                count = cursor.getInt(cursor.getColumnIndex(countColumn));
            }
        } finally {
            // 确保 Cursor 被关闭以避免资源泄漏
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }
}
