package app.download.task;

import android.content.Context;

import app.controller.WebBrowserTabController;
import app.download.view.FilterView;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;

/**
 * Adds a new tab in its own group, makes it the current tab, and hands it with the url to open to
 * the tab manager.
 */
public final class CreateTabGroupRunnable implements Runnable {
    public final WebBrowserManageTabPresenter presenter;
    public final Context context;
    public final String url;

    public CreateTabGroupRunnable(WebBrowserManageTabPresenter presenter, Context context, String url) {
        this.presenter = presenter;
        this.context = context;
        this.url = url;
    }

    @Override
    public final void run() {
        long tabId = WebBrowserTabController.getInstance(context).insertTab(0L);
        AppContext.post(new Runnable() {
            @Override
            public void run() {
                FilterView view = (FilterView) presenter.view;
                if (view != null) {
                    view.onFilterNamed(tabId, url);
                }
            }
        });
    }
}
