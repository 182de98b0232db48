/*
 * Presenter contract with a single no-argument refresh callback.
 */
package app.download.view;

import app.mvp.Presenter;

public interface RefreshView extends Presenter {
    /** 刷新 */
    void onRefresh();
}
