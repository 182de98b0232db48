package com.applovin.impl;

import app.download.view.MainPageView;

import com.drasavik.main.ui.presenter.MainPresenter;

/**
 * Runnable that dispatches on kind. 1: a download was created, completed or deleted, so the main
 * page refreshes what it shows of the downloaded files (the Downloaded tab's red dot).
 */
public final class ve_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ve_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        MainPresenter presenter = (MainPresenter) target;
        MainPageView view = (MainPageView) presenter.view;
        if (view != null) {
            view.showMainPage();
        }
    }
}
