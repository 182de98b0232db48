/*
 * Applies the counts from MainBackgroundRunnable to the main page. It shows count on the tab, then
 * either stops the downloading tab animation or signals that the page is ready.
 */
package app.download.task;

import com.drasavik.main.ui.presenter.MainPresenter;

import app.download.view.MainPageView;
import app.module.Logger;

public final class ShowDownloadCountRunnable implements Runnable {
    public final MainPresenter presenter;
    public final MainPageView view;
    public final int count;
    public final int mode;

    public ShowDownloadCountRunnable(MainPresenter presenter, MainPageView view, int count, int mode) {
        this.presenter = presenter;
        this.view = view;
        this.count = count;
        this.mode = mode;
    }

    @Override
    public final void run() {
        Logger logger = MainPresenter.logger;
        MainPageView view = (MainPageView) presenter.view;
        // Returns early when the presenter has no view attached.
        if (view == null) {
            return;
        }
        this.view.showTab(count);
        // mode carries taskCount from MainBackgroundRunnable; 0 or below stops the animation,
        // while for example 3 calls onPageReady instead.
        if (this.mode <= 0) {
            view.stopDownloadingTabAnimation();
        } else {
            view.onPageReady();
        }
    }
}
