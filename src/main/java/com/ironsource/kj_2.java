package com.ironsource;

import app.controller.AppSettings;
import app.data.SecurityHelper;
import app.download.view.ListEditView;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.VerifySecurityQuestionPresenter;

/**
 * Kind 2: reads the stored security question off the main thread; the presenter keeps it to check
 * the answer and the verify screen shows the question.
 */
public final class kj_2 implements Runnable {
    public final int kind;
    public final VerifySecurityQuestionPresenter presenter;
    public final ListEditView view;

    public kj_2(int kind, VerifySecurityQuestionPresenter presenter, ListEditView view) {
        this.kind = kind;
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public final void run() {
        SecurityHelper question = new SecurityHelper();
        question.setInfo(AppSettings.getSecurityQuestionInfo(view.getContext()));
        AppContext.post(() -> {
            presenter.securityQuestion = question;
            view.onEditItem(question);
        });
    }
}
