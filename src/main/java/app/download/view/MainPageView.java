package app.download.view;

import android.content.Context;

import app.mvp.view.BaseView;

/**
 * Main page callbacks. showTab takes the downloading count, and showLicenseDowngraded the
 * downgrade type and its message.
 */
public interface MainPageView extends BaseView {
    /** 页面加载完成 */
    void onPageReady();

    /** 页面关闭 */
    void onPageClosed();

    /** 停止下载中标签的动画 */
    void stopDownloadingTabAnimation();

    /** 隐藏菜单 */
    void hideMenu();

    /** 页面暂停 */
    void onPause2();

    /** 显示加速对话框 */
    void showAccelerateDialog();

    /** 打开搜索 */
    void onSearchOpen();

    /** 请求刷新主页 */
    void requestMainPageRefresh();

    /** 获取Context */
    Context getContext();

    /** 显示标签 */
    void showTab(int newPos);

    /** 显示许可证降级 */
    void showLicenseDowngraded(int downgradedType, String message);

    /** 展示主页 */
    void showMainPage();
}
