/*
 * Switches the browser presenter's detail view to the given tab when a view is attached, and does
 * nothing otherwise.
 */
package app.download.task;

import app.download.view.DetailView;
import app.module.Logger;

import com.drasavik.main.ui.presenter.WebBrowserPresenter;

public final class WebBrowserPageRunnable implements Runnable {
    public final WebBrowserPresenter presenter;
    public final int tab;

    public WebBrowserPageRunnable(WebBrowserPresenter presenter, int tab) {
        this.presenter = presenter;
        this.tab = tab;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger logger = WebBrowserPresenter.LOG;
        // The view is cast to DetailView, so the presenter's view must be of that type.
        DetailView view = (DetailView) presenter.view;
        if (view == null) {
            return;
        }
        view.setDetailTab(tab);
    }
}
