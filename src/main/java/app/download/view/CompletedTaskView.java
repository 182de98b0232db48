/*
 * View contract for a list of completed download tasks. It covers loading, empty and refresh
 * states, per-item actions that each receive a DownloadedTaskData, count updates and a Context
 * getter.
 */
package app.download.view;

import android.content.Context;

import com.drasavik.main.business.download.model.DownloadedTaskData;

import app.mvp.view.BaseView;

public interface CompletedTaskView extends BaseView {
    void onCompletedLoading();

    void showCompletedEmpty();

    void onCompletedRefresh();

    /**
     * Open, share, play, rename, delete and info all take the same DownloadedTaskData type, as
     * does onCompletedItemClicked.
     */
    void onCompletedItemOpen(DownloadedTaskData mDownloadedTasks);
    void onCompletedItemShare(DownloadedTaskData mDownloadedTasks);
    void onCompletedItemPlay(DownloadedTaskData mDownloadedTasks);
    void onCompletedItemRename(DownloadedTaskData mDownloadedTasks);
    void onCompletedItemDelete(DownloadedTaskData mDownloadedTasks);
    void onCompletedItemInfo(DownloadedTaskData mDownloadedTasks);

    void onCompletedCount(int mDownloadedTasks);

    /**
     * updateCompletedCounts takes three ints, whereas onCompletedCount takes one.
     */
    void updateCompletedCounts(int mDownloadedTasks, int totalSize, int atomicTotal);

    /** 获取Context */
    Context getContext();

    void onCompletedItemClicked(DownloadedTaskData position);

}
