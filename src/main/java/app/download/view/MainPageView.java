package app.download.view;

import android.content.Context;

import app.mvp.view.BaseView;

/**
 * Main page callbacks. showTab takes the new tab as an int index, and showTitle takes an int and a
 * String.
 */
public interface MainPageView extends BaseView {
    /** 页面加载完成 */
    void onPageReady();

    /** 页面关闭 */
    void onPageClosed();

    /** 显示菜单 */
    void showMenu();

    /** 隐藏菜单 */
    void hideMenu();

    /** 页面暂停 */
    void onPause2();

    /** 页面恢复 */
    void onResume2();

    /** 打开搜索 */
    void onSearchOpen();

    /** 返回按钮点击 */
    void onBackPressed();

    /** 获取Context */
    Context getContext();

    /** 显示标签 */
    void showTab(int newPos);

    /** 更新标题 */
    void showTitle(int topRadius, String minute);

    /** 展示主页 */
    void showMainPage();
}
