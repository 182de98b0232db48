/*
 * View contract for a sort panel: show it, report a selection as a HistoryCursor, set a label
 * string, and supply a Context.
 */
package app.download.view;

import android.content.Context;

import app.mvp.view.BaseView;
import history.HistoryCursor;

public interface SortPanelView extends BaseView {
    /** 展示排序面板 */
    void showSortPanel();

    /** 排序选中 */
    void onSortSelected(HistoryCursor selectedType);

    /** 展示排序标签 */
    void setSortLabel(String name);

    /** 获取Context */
    Context getContext();

}
