package com.applovin.impl;

import app.download.view.ScanView;

import com.drasavik.main.ui.presenter.SetSecurityPresenter;

/**
 * Kind 3: the stored safety email fills the security setup's email field (dropped when no view is
 * attached).
 */
public final class nc_2 implements Runnable {
    public final int kind;
    public final SetSecurityPresenter presenter;
    public final String email;

    public nc_2(int kind, SetSecurityPresenter presenter, String email) {
        this.kind = kind;
        this.presenter = presenter;
        this.email = email;
    }

    @Override
    public final void run() {
        ScanView view = (ScanView) presenter.view;
        if (view != null) {
            view.showScanPath(email);
        }
    }
}
