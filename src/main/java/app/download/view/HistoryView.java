/*
 * View contract for a history list: items as a raw ArrayList, loading, empty, cleared and reload
 * events, clicks carrying a TaskInfo, and a Context getter.
 */
package app.download.view;

import android.content.Context;

import app.download.task2.TaskInfo;
import app.mvp.view.BaseView;

import java.util.ArrayList;

public interface HistoryView extends BaseView {
    /** 展示历史列表 */
    void showHistoryItems(ArrayList mHistoryItems);

    /** 历史为空 */
    void showHistoryEmpty();

    /** 历史已清除 */
    void onHistoryCleared();

    /** 查询历史数据中 */
    void onHistoryLoading();

    /** 重新加载历史 */
    void reloadHistory();

    /** 点击历史条目 */
    void onHistoryItemClicked(TaskInfo item);

    /** 获取Context */
    Context getContext();

}
