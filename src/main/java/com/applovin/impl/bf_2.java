package com.applovin.impl;

import app.controller.AppSettings;
import app.data.SecurityHelper;
import app.download.view.ScanView;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.SetSecurityPresenter;

/**
 * Kind 1: keeps the security question and answer the user set for passcode recovery; the security
 * setup then closes.
 */
public final class bf_2 implements Runnable {
    public final SetSecurityPresenter presenter;
    public final ScanView view;
    public final SecurityHelper helper;
    public final int kind;

    public bf_2(SetSecurityPresenter presenter, ScanView view, SecurityHelper helper, int kind) {
        this.presenter = presenter;
        this.view = view;
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AppSettings.prefs.setString(view.getContext(), "security_question_info", helper.toInfo());
        AppContext.post(view::onScanDone);
    }
}
