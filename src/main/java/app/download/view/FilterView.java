/*
 * View contract for filter options: a raw List of options with an int, checks set by int,
 * selection and naming by long, and batch or select-all calls over long arrays. It also returns a
 * Context.
 */
package app.download.view;

import android.content.Context;

import java.util.List;

import app.mvp.view.BaseView;

public interface FilterView extends BaseView {
    /** 批量索引 */
    void onFilterBatch(long[] returnEliminators);
    /** 展示过滤条件 */
    void showFilterOptions(int i, List arrayList);
    /** 过滤选中 */
    void onFilterItem(long imageIndex);

    /** 设置过滤选中 */
    void setFilterChecked(int result, boolean collectionId);

    /** 过滤命名 */
    void onFilterNamed(long imageIndex, String sashImage);

    /** 设置全部过滤 */
    void setFilterAll(long[] returnEliminators, boolean size);

    /** 获取上下文 */
    Context getContext();

}
