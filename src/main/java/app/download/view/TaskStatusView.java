/*
 * Presenter contract for download status. Pause, failure and naming go by a long task id, speed is
 * an int with a long total, progress is a long array with two longs, and bulk removal is an id
 * array with a long.
 */
package app.download.view;

import app.mvp.Presenter;

public interface TaskStatusView extends Presenter {
    /** 更新下载暂停状态信息 */
    void onTaskPaused(long taskId);
    /** 更新下载速度信息 */
    void onSpeedChanged(int newSpeed, long totalSpeed);
    /** 更新下载进度信息 */
    void onProgressRange(long[] progress, long twoDigits, long totalSize);
    /** 更新下载失败信息 */
    void onTaskFailed(long taskId, String errorMessage);
    /** 更新下载任务名称 */
    void onTaskNamed(long taskId, String taskName);
    /** 下载任务移除 */
    void onTasksRemoved(long[] removedTasks, long atomicTotal);
}
