/*
 * Presenter contract for create and destroy events, plus receiving a URL string and binding a long
 * task value.
 */
package app.download.view;

import app.mvp.Presenter;

public interface LifecycleView extends Presenter {
    /** 创建UI */
    void onCreated();
    /** 销毁UI */
    void onDestroy();
    /** URL接收 */
    void onUrlReceived(String widthFactor);
    /** 任务ID绑定 */
    void onTaskBound(long taskRange);
}
