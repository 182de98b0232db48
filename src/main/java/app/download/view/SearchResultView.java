/*
 * View contract for search results: a List of TaskHolder entries, an empty state, show and hide
 * loading, selected and enabled flags for a filter keyed by an int, and a Context getter.
 */
package app.download.view;

import android.content.Context;

import app.download.task2.TaskHolder;
import app.mvp.view.BaseView;

import java.util.List;

public interface SearchResultView extends BaseView {
    /** 展示搜索结果列表 */
    void showResults(List<TaskHolder> taskList);

    /** 展示为空界面 */
    void showEmptyResult();

    /** 展示加载中界面 */
    void showLoading();

    /** 更新指定搜索过滤项状态，是否选中，是否可用 */
    void updateFilterState(int param, boolean selection, boolean filter);

    /** 隐藏加载中界面 */
    void hideLoading();

    /** 获取Context */
    Context getContext();
}
