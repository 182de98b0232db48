/*
 * View contract for the downloaded-task screen. It combines item actions on DownloadedTaskData,
 * refresh, clear and navigation events, scroll and removal positions, sync-to-album progress, grid
 * scale and columns, selection and state updates over id arrays, and progress and byte updates.
 */
package app.download.view;

import android.content.Context;

import com.drasavik.main.business.download.model.DownloadedTaskData;

import java.util.ArrayList;

import app.mvp.view.BaseView;

public interface DownloadTaskView extends BaseView {

    void onRenameError();

    /**
     * showMoreDialog, onTaskPlay and copyDownloadedLink each receive the whole DownloadedTaskData,
     * not an id or position.
     */
    void showMoreDialog(DownloadedTaskData indexCount);

    void onTaskPlay(DownloadedTaskData indexCount);

    void copyDownloadedLink(DownloadedTaskData indexCount);

    void onTaskRefresh();

    void jumpToMainPage();

    void onTaskClear();

    void onRequestFileRead();

    void disableBottomBar();

    /**
     * onTaskRemoved takes only an int, whereas scrollToItem and onTaskDone carry a long value.
     */
    void onTaskRemoved(int indexCount);


    void scrollToItem(int newItem, long error);

    void onTaskDone(long error);


    void onTaskScroll(int newItem, int currentItem);

    /**
     * showSyncToAlbumProgress takes a single int, while updateSyncProgressBar takes three ints.
     */
    void showSyncToAlbumProgress(int error);

    /**
     * onDataLoaded receives an ActionHolder, whose only member is a public DownloadedTaskCursor
     * field.
     */
    void onDataLoaded(ActionHolder newItem, long currentItem);

    /** 更新任务界面比例 */
    void updateTaskScale(float newItem, float scaleDecrement, float itemSize, int maxScaleIncrement);

    /** 设置任务列数 */
    void setTaskColumns(int error);

    /** 获取Context */
    Context getContext();

    /** 设置任务启用 */
    void setTaskEnabled(boolean allowMixinMark);

    /** 任务选择变化 */
    void onTaskSelection(long[] newItem, ArrayList error, int currentItem);

    /** 设置任务状态 */
    void setTasksState(long[] newItem, boolean paused, boolean allowNonCollection);

    /** 展示任务名称 */
    void showFilterDialog(ArrayList<String> newItems);

    /** 任务条目更新 */
    void updateSyncProgressBar(int newItem, int done, int failed);

    /** 更新任务进度 */
    void updateTaskProgress(int progress, int maxProgress , int diff, long param);

    /** 更新任务字节数 */
    void updateTaskBytes(long param, long currentIndex, long progress, long charTime);
}
