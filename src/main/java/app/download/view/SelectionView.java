/*
 * View contract for selection state: set a keyword, clear the selection, and report changes as a
 * long array, a raw ArrayList and an int, plus a Context.
 */
package app.download.view;

import android.content.Context;

import app.mvp.view.BaseView;

import java.util.ArrayList;

public interface SelectionView extends BaseView {
    /** 获取Context */
    Context getContext();
    /** 设置关键词 */
    void onKeywordSet(String keyword);

    /** 取消选择 */
    void clearSelection();

    /** 选择项变化 */
    void onSelectionChanged(long[] prevSelected, ArrayList selected, int topRadius);
}
