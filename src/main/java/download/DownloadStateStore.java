/*
 * Keeps per-download bookkeeping in one preference store: a state code, the actual downloaded
 * size, and a single list of task ids. Each per-download entry's key comes from
 * NumberFormatter.appendToPrefix with a fixed prefix and the download id, so every download gets
 * its own entry. States pass through DownloadStateMapper.toExternalState on save and
 * fromExternalState on load. The id list is kept as one comma-joined string that saveTaskIds
 * writes and getTaskIds splits back.
 */
package download;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.media2.DownloadStateMapper;

import java.util.ArrayList;

import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;
import text.NumberFormatter;

/**
 * 保存下载任务的状态、实际下载大小以及任务 id 列表。
 *
 */
public final class DownloadStateStore {

    /**
     * Every method below reads and writes this one store, and entries are told apart only by key,
     * so prefixes must stay distinct.
     */
    public static final PreferenceStore prefs = PreferenceStores.create("speed_limit_config");

    /**
     * 保存某个下载任务的进行状态。
     *
     * @param context 上下文对象。
     * @param state 下载状态。
     * @param downloadId 要存储的下载任务的id。
     */
    public static void saveDownloadState(Context context, int state, long downloadId) {
        // The same prefix and derivation are used in getDownloadState; changing one without the
        // other leaves saved states unreadable.
        String key = NumberFormatter.appendToPrefix(downloadId, "download_task_state_");
        // putInt takes the value before the key here, while putLong and putString take the key
        // first.
        prefs.putInt(context, DownloadStateMapper.toExternalState(state), key);
    }

    /**
     * 获取某个下载任务的进行状态。
     *
     * @param context 上下文对象。
     * @param downloadId 下载任务的id。
     */
    public static int getDownloadState(Context context, long downloadId) {
        String key = NumberFormatter.appendToPrefix(downloadId, "download_task_state_");
        // -1 is the default, so a download that was never saved reads as -1 here.
        int storedState = prefs.getInt(context, -1, key);
        int finalState;
        // Only non-negative stored values are mapped back; a missing entry or any negative value
        // gives state 0.
        if (storedState >= 0) {
            finalState = DownloadStateMapper.fromExternalState(storedState);
        } else {
            finalState = 0;
        }
        return finalState;
    }

    /**
     * 存储任务下载的实际下载大小。
     *
     * @param context 上下文对象。
     * @param downloadId 要存储的下载任务的id。
     * @param actualDownloadSize 下载任务实际下载的大小。
     */
    public static void saveActualDownloadSize(Context context, long downloadId, long actualDownloadSize) {
        String key = NumberFormatter.appendToPrefix(downloadId, "actual_download_size_");
        prefs.putLong(context, key, actualDownloadSize);
    }

    /**
     * 获取存储下载任务的实际下载大小。
     *
     * @param context 上下文对象。
     * @param downloadId 下载任务的id。
     * @return 返回下载任务的实际下载大小。
     */
    public static long getActualDownloadSize(Context context, long downloadId) {
        String key = NumberFormatter.appendToPrefix(downloadId, "actual_download_size_");
        // A download with no saved size reads as 0.
        return prefs.getLong(context, key, 0L);
    }

    @NonNull
    public static ArrayList<Long> getTaskIds(Context context) {
        String taskIdsStr = prefs.getString(context, "task_ids", null);
        ArrayList<Long> downloadingTaskIds;
        // An absent or empty string gives an empty list, so callers never receive null.
        if (TextUtils.isEmpty(taskIdsStr)) {
            downloadingTaskIds = new ArrayList<>();
        } else {
            String[] downloadingTaskIdsStr = taskIdsStr.split(",");
            downloadingTaskIds = new ArrayList<>();
            for (String taskIdStr : downloadingTaskIdsStr) {
                // Each comma-separated piece must be a plain number; "12,,34" splits into "12", ""
                // and "34", and the empty piece makes parseLong throw NumberFormatException.
                long taskId = Long.parseLong(taskIdStr);
                downloadingTaskIds.add(taskId);
            }
        }
        return downloadingTaskIds;
    }

    public static void saveTaskIds(Context context, ArrayList<Long> downloadingTaskIds) {
        StringBuilder taskIdsStrBuilder = new StringBuilder();
        // The list [5, 7, 9] becomes "5,7,9" with no trailing comma; an empty list becomes "",
        // which getTaskIds reads back as an empty list.
        for (int i = 0; i < downloadingTaskIds.size(); i++) {
            Long taskId = downloadingTaskIds.get(i);
            taskIdsStrBuilder.append(taskId);
            if (i < downloadingTaskIds.size() - 1) {
                //多个id使用逗号拼接
                taskIdsStrBuilder.append(",");
            }
        }
        String taskIdsStr = taskIdsStrBuilder.toString();
        // The whole stored list is replaced, not merged.
        prefs.putString(context, "task_ids", taskIdsStr);
    }
}
