/*
 * Sends an email verification code and checks a code the user enters, each through its own
 * AsyncTask started by AsyncTaskHelper with the application context. Each task holds a callback
 * object pointing back at this presenter. onPresenterDestroyed clears that link on both tasks and
 * cancels them.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import app.download.view.FolderView;
import app.download.view.RenameView;
import app.module.AsyncTaskHelper;
import app.module.Logger;
import app.mvp.BasePresenter;
import app.task.SendVerifyCodeTask;
import app.task.VerificationCodeTask;

public class VerificationCodePresenter extends BasePresenter<FolderView> implements RenameView {
    public static final Logger logger = Logger.getLogger(VerificationCodePresenter.class);

    public SendVerifyCodeTask sendCodeTask;
    public VerificationCodeTask verifyCodeTask;
    public final VerificationCodePresenter.SendCodeCallback sendCodeCallback = new SendCodeCallback();
    public final VerificationCodePresenter.VerifyCodeCallback verifyCodeCallback = new VerificationCodePresenter.VerifyCodeCallback();

    @Override
    public final void onPresenterDestroyed() {
        if (this.sendCodeTask != null) {
            this.sendCodeTask.presenter = null;
            this.sendCodeTask.cancel(true);
            this.sendCodeTask = null;
        }

        if (this.verifyCodeTask != null) {
            this.verifyCodeTask.presenter = null;
            this.verifyCodeTask.cancel(true);
            this.verifyCodeTask = null;
        }
    }

    @Override
    public final void onViewDetached() {}

    @Override
    public final void onRenameInput(@NonNull String purpose) {
        FolderView renameView = (FolderView) view;
        if (renameView == null) {
            return;
        }

        Object sendVerifyCodeTask = SendVerifyCodeTask.LOG;
        Context context = renameView.getContext();
        SendVerifyCodeTask task = new SendVerifyCodeTask();
        task.networkError = false;
        task.errorCode = 0;
        task.context = context.getApplicationContext();
        task.email = purpose;
        this.sendCodeTask = task;
        task.presenter = this.sendCodeCallback;
        AsyncTaskHelper.execute(task, new Void[0]);
    }

    @Override
    public final void applyRename(@NonNull String email, @NonNull String code) {
        FolderView fileInfoView = (FolderView) view;
        if (fileInfoView == null) {
            return;
        }

        Object verificationCodeTask = VerificationCodeTask.LOG;
        Context context = fileInfoView.getContext();
        VerificationCodeTask task = new VerificationCodeTask();
        task.context = context.getApplicationContext();
        task.account = email;
        task.code = code;
        verifyCodeTask = task;
        task.presenter = this.verifyCodeCallback;
        AsyncTaskHelper.execute(task, new Void[0]);

    }

    /**
     * Callback object given to SendVerifyCodeTask; it only carries a reference to the owning
     * presenter.
     */
    public final class SendCodeCallback {
        public final VerificationCodePresenter presenter = VerificationCodePresenter.this;
    }

    /**
     * Callback object given to VerificationCodeTask; like SendCodeCallback, it only carries the
     * owning presenter.
     */
    public final class VerifyCodeCallback {
        public final VerificationCodePresenter owner = VerificationCodePresenter.this;
    }
}
