/*
 * In-memory store of download task data looked up by id, with a fixed size figure and an ordered
 * list alongside the map.
 */
package app.download2;

import com.drasavik.main.business.download.model.DownloadingTaskData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下载任务缓存（内存）
 */
public final class DownloadTaskRegistry {
    public final HashMap tasks = new HashMap();
    public final int            maxSize = 200;
    public final ArrayList orderedTasks = new ArrayList();

    /**
     * 取任务
     *
     * @param taskId 任务id
     * @return 任务缓存数据
     */
    public final DownloadingTaskData getTask(long taskId) {
        // The long id is boxed to a Long before lookup, so entries must be stored under Long keys;
        // an id with no entry returns null.
        return (DownloadingTaskData)this.tasks.get(taskId);
    }
}
