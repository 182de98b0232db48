/*
 * View contract for task items with the same shape as CompletedTaskView. It covers loading, empty
 * and refresh states, six item actions and a click that each take DownloadedTaskData, and int
 * count updates.
 */
package app.download.view;

import android.content.Context;

import com.drasavik.main.business.download.model.DownloadedTaskData;

import app.mvp.view.BaseView;

public interface TaskItemView extends BaseView {
    void onItemLoading();

    void showItemEmpty();

    void onItemRefresh();

    void onItemOpen(DownloadedTaskData volumes);
    void onItemShare(DownloadedTaskData volumes);
    void onItemPlay(DownloadedTaskData volumes);
    void onItemRename(DownloadedTaskData volumes);
    void onItemDelete(DownloadedTaskData volumes);
    void onItemInfo(DownloadedTaskData volumes);

    void onItemCount(int volumes);

    /**
     * updateItemCounts takes three ints, whereas onItemCount takes one.
     */
    void updateItemCounts(int volumes, int startRange, int endRange);

    void onItemClicked(DownloadedTaskData position);

    /** 获取Context */
    Context getContext();
}
