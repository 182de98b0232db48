/*
 * Refreshes the tab count on the address bar screen in two passes: kind 1 counts where it runs and
 * posts a kind-2 copy holding the result to the main thread.
 */
package com.ironsource;

import app.controller.WebBrowserTabController;
import app.download.view.EmptyView;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.WebBrowserEditUrlPresenter;

/**
 * Kind 1 counts the browser's tab groups off the main thread; kind 2 shows the count on the
 * address bar screen's tab button.
 */
public final class mj_2 implements Runnable {
    public final WebBrowserEditUrlPresenter presenter;
    public final int kind;
    /**
     * Stays 0 from the two-argument constructor; only the display pass uses it.
     */
    public final int count;

    public mj_2(WebBrowserEditUrlPresenter presenter, int kind) {
        this(presenter, kind, 0);
    }

    public mj_2(WebBrowserEditUrlPresenter presenter, int kind, int count) {
        this.presenter = presenter;
        this.kind = kind;
        this.count = count;
    }

    @Override
    public final void run() {
        EmptyView view = (EmptyView) presenter.view;
        if (view == null) {
            return;
        }
        if (kind == 1) {
            int groups = WebBrowserTabController.getInstance(view.getContext()).getTabGroupCount();
            AppContext.post(new mj_2(presenter, 2, groups));
            return;
        }
        // Every kind but 1 reaches here, so a two-argument instance of another kind shows 0.
        view.setEmptyIcon(count);
    }
}
