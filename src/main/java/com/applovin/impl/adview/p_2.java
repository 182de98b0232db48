package com.applovin.impl.adview;

import app.download.view.EmptyView;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.WebBrowserEditUrlPresenter;

import history.HistoryCursor;

/**
 * Kind 3 looks up the history rows that match the typed text off the main thread; kind 4 hands
 * them to the address bar screen, or closes them when the screen has gone.
 */
public final class p_2 implements Runnable {
    public final int kind;
    public final WebBrowserEditUrlPresenter presenter;
    public final Object argument;

    public p_2(int kind, WebBrowserEditUrlPresenter presenter, Object argument) {
        this.kind = kind;
        this.presenter = presenter;
        this.argument = argument;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            HistoryCursor cursor = presenter.browserDatabase.queryHistory((String) argument);
            AppContext.post(new p_2(4, presenter, cursor));
            return;
        }
        HistoryCursor cursor = (HistoryCursor) argument;
        EmptyView view = (EmptyView) presenter.view;
        if (view == null) {
            cursor.close();
            return;
        }
        view.showEmptyAction(cursor);
    }
}
