/*
 * Updates the tab button in two passes: the counting pass builds a second instance that carries
 * the count and posts it to the main thread, where it is shown.
 */
package com.ironsource.lifecycle;

import app.controller.WebBrowserTabController;
import app.download.view.DetailView;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.WebBrowserPresenter;

/**
 * Kind 2 counts the browser's tab groups off the main thread; kind 3 shows the count on the
 * browser page's tab button.
 */
public final class e_2 implements Runnable {
    public final WebBrowserPresenter presenter;
    public final int kind;
    /**
     * Zero from the two-argument constructor; only the showing pass reads it.
     */
    public final int count;

    public e_2(WebBrowserPresenter presenter, int kind) {
        this(presenter, kind, 0);
    }

    public e_2(WebBrowserPresenter presenter, int kind, int count) {
        this.presenter = presenter;
        this.kind = kind;
        this.count = count;
    }

    @Override
    public final void run() {
        DetailView view = (DetailView) presenter.view;
        // A detached view ends either pass; the posted pass reads the view again, since it may
        // detach in between.
        if (view == null) {
            return;
        }
        if (kind == 2) {
            int groups = WebBrowserTabController.getInstance(view.getContext()).getTabGroupCount();
            AppContext.post(new e_2(presenter, 3, groups));
            return;
        }
        view.setDetailTab(count);
    }
}
