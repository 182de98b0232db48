/*
 * Enables or disables the task view of a downloaded-list presenter according to flag c. The switch
 * has only a default case, so kind b does not change the action.
 */
package com.adjust.sdk;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.download.view.DownloadTaskView;

import app.module.Logger;

import app.mvp.BasePresenter;

public final class k0_2 implements Runnable {
    public final int b;
    public final Object d;
    public final boolean c;

    public k0_2(int kind, Object payload, boolean flag) {
        this.b = kind;
        this.d = payload;
        this.c = flag;
    }

    @Override
    public final void run() {
        switch (b) {

            default: {
                BasePresenter presenter = (DownloadedListPresenter) d;
                Logger log = DownloadedListPresenter.LOG;
                DownloadTaskView taskView = (DownloadTaskView) presenter.view;
                // A presenter with no attached view ignores the update.
                if (taskView != null)
                    taskView.setTaskEnabled(c);
                break;
            }
        }
    }
}
