/*
 * Presenter contract for actions on completed tasks, each naming a task by a long value. Only
 * onCompletedBatch takes an array, and only onCompletedNamed adds a String for the target name.
 * Remove and delete are separate methods with the same signature, as are the two rename-related
 * entries apart from the extra name.
 */
package app.download.view;

import app.mvp.Presenter;

public interface CompletedView extends Presenter {
    /** 已完成仓库打开 */
    void onCompletedOpen(long popularType);
    /** 已完成任务收藏 */
    void onCompletedFavorite(long popularType);
    /** 删除已完成任务 */
    void onCompletedRemove(long popularType);
    /** 移动已完成任务 */
    void onCompletedMove(long popularType);
    /** 批量处理已完成任务 */
    void onCompletedBatch(long[] popularType);
    /** 分享任务 */
    void onCompletedShare(long popularType);
    /** 重命名已完成任务 */
    void onCompletedRename(long popularType);
    /** 打开已完成任务 */
    void onCompletedOpenFolder(long popularType);
    /** 删除已完成任务*/
    void onCompletedDelete(long popularType);
    /** 查看已完成任务信息*/
    void onCompletedInfo(long popularType);
    /** 已完成任务播放 */
    void onCompletedPlay(long popularType);
    /** 重命名已完成任务 */
    void onCompletedNamed(long popularType, String targetName);
}
