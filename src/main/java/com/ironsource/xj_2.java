package com.ironsource;

import app.download.view.DetailView;

import com.drasavik.main.ui.presenter.WebBrowserPresenter;

/** Kind 2: videos were detected on a page, so the browser page refreshes its video badge. */
public final class xj_2 implements Runnable {
    public final int kind;
    public final WebBrowserPresenter presenter;
    public final Object event;

    public xj_2(int kind, WebBrowserPresenter presenter, Object event) {
        this.kind = kind;
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public final void run() {
        DetailView view = (DetailView) presenter.view;
        if (view != null && event != null) {
            view.onDetailClose();
        }
    }
}
