package com.ironsource;

import app.download.view.DownloadTaskView;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

/**
 * Kind 1: no downloaded file is selected, so the list's bottom actions are disabled.
 */
public final class ki_2 implements Runnable {
    public final DownloadedListPresenter presenter;
    public final int kind;

    public ki_2(DownloadedListPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DownloadTaskView view = (DownloadTaskView) presenter.view;
        if (view != null) {
            view.disableBottomBar();
        }
    }
}
