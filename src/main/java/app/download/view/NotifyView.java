/*
 * View contract that shows notification text, updates an int tab count, reports taps with a long
 * and a URL, and returns a Context.
 */
package app.download.view;

import android.content.Context;

import app.mvp.view.BaseView;

public interface NotifyView extends BaseView{
    /** 更新视图展示提示 */
    void showNotificationText(String text);
    /** 获取Context */
    Context getContext();
    /** 移除通知 */
    void updateTabCount(int tabCount);
    /** 通知点击 */
    void onNotificationTapped(long viewCount, String url);
}
