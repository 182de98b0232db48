/*
 * View contract for an empty-state screen: show it, set its message text and int icon, attach an
 * action given as a HistoryCursor, and return a Context.
 */
package app.download.view;

import android.content.Context;

import app.mvp.view.BaseView;
import history.HistoryCursor;

public interface EmptyView extends BaseView {
    /** 展示空界面 */
    void showEmptyState();

    /** 空界面消息 */
    void showEmptyMessage(String msg);

    /** 空界面操作 */
    void showEmptyAction(HistoryCursor action);

    /** 获取Context */
    Context getContext();

    /** 设置空界面图标 */
    void setEmptyIcon(int sn);

}
