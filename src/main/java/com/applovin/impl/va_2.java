/*
 * Counts the browser's tab groups for the presenter's view and passes the number on in a second
 * instance. Kind 4 reads the count and posts a kind-5 copy that carries it through
 * AppContext.post; any other kind shows tabCount on the view.
 */
package com.applovin.impl;

import app.controller.WebBrowserTabController;
import app.download.view.NotifyView;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.DownloadFromAppPresenter;

/**
 * Kind 4 counts the browser's tabs off the main thread for the home tab presenter; kind 5 shows
 * the count on its view.
 */
public final class va_2 implements Runnable {
    public final DownloadFromAppPresenter presenter;
    public final int kind;
    public final int tabCount;

    /**
     * Kind-4 jobs start here with tabCount 0, since the count is only filled in for the follow-up
     * step.
     */
    public va_2(DownloadFromAppPresenter presenter, int kind) {
        this(presenter, kind, 0);
    }

    public va_2(DownloadFromAppPresenter presenter, int kind, int tabCount) {
        this.presenter = presenter;
        this.kind = kind;
        this.tabCount = tabCount;
    }

    @Override
    public final void run() {
        NotifyView view = (NotifyView) presenter.view;
        // The view is read again on each run, so a view that is gone before either step ends that
        // step without work.
        if (view == null) {
            return;
        }
        if (kind == 4) {
            int count = WebBrowserTabController.getInstance(view.getContext()).getTabGroupCount();
            AppContext.post(new va_2(presenter, 5, count));
            return;
        }
        view.updateTabCount(tabCount);
    }
}
