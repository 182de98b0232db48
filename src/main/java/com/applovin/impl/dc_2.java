package com.applovin.impl;

import app.download.view.MainPageView;

import com.drasavik.main.ui.presenter.MainPresenter;

/**
 * Runnable that dispatches on kind. 2: a free acceleration trial ended while downloads still run,
 * so the main page offers acceleration again.
 */
public final class dc_2 implements Runnable {
    public final Object target;
    public final int kind;

    public dc_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainPresenter presenter = (MainPresenter) target;
        MainPageView view = (MainPageView) presenter.view;
        if (view != null) {
            view.showAccelerateDialog();
        }
    }
}
