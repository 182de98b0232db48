package com.applovin.impl;

import app.download.view.SortPanelView;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.WebBrowserHistoryPresenter;

import history.HistoryCursor;

/**
 * Kind 3 queries the whole browsing history off the main thread; kind 4 hands the rows to the
 * history screen, or closes them when the screen has gone.
 */
public final class pf_2 implements Runnable {
    public final WebBrowserHistoryPresenter presenter;
    public final int kind;
    public final HistoryCursor cursor;

    public pf_2(WebBrowserHistoryPresenter presenter, int kind) {
        this(presenter, kind, null);
    }

    public pf_2(WebBrowserHistoryPresenter presenter, int kind, HistoryCursor cursor) {
        this.presenter = presenter;
        this.kind = kind;
        this.cursor = cursor;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            AppContext.post(new pf_2(presenter, 4, presenter.browserDatabase.queryHistory(null)));
            return;
        }
        SortPanelView view = (SortPanelView) presenter.view;
        if (view == null) {
            cursor.close();
            return;
        }
        view.onSortSelected(cursor);
    }
}
