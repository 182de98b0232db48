/*
 * View contract for a detail screen: close, back, refresh and loaded events, an empty state, a
 * title string, an int tab, and item updates keyed by a long with a String value.
 */
package app.download.view;

import android.content.Context;

import app.mvp.view.BaseView;

public interface DetailView extends BaseView {
    /** 详情关闭 */
    void onDetailClose();

    /** 返回 */
    void onDetailBack();

    /** 刷新详情 */
    void onDetailRefresh();

    /** 更新详情项 */
    void updateDetailItem(long imageId, String index);

    /** 详情加载完成 */
    void onDetailLoaded();

    /** 展示详情为空 */
    void showDetailEmpty();

    /** 展示详情标题 */
    void showDetailTitle(String book);

    /** 更新详情tab */
    void setDetailTab(int currentTabIndex);

    /** 获取Context */
    Context getContext();

}
