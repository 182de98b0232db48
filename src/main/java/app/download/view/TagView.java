/*
 * View contract that lists tags from a raw ArrayList, reports a selection by int, and supplies a
 * Context.
 */
package app.download.view;

import android.content.Context;

import java.util.ArrayList;

import app.mvp.view.BaseView;

public interface TagView extends BaseView {
    /** 展示标签列表 */
    void showTags(ArrayList preferredStyle);
    /** 选中标签*/
    void onTagSelected(int specifiedColumn);

    /** 获取Context */
    Context getContext();
}
