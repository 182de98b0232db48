package com.applovin.impl;

import app.download.DownloadedTaskController;

import com.drasavik.main.ui.presenter.WebBrowserHomePresenter;

/**
 * Kind 2 reports that removing downloaded tasks has finished. Kind 3 adds the default bookmarks
 * on the browser home page's first start and then reloads the page's bookmarks.
 */
public final class qf_2 implements Runnable {
    public final Object target;
    public final int kind;

    public qf_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            DownloadedTaskController.CompletionCallback callback = (DownloadedTaskController.CompletionCallback) target;
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        WebBrowserHomePresenter presenter = (WebBrowserHomePresenter) target;
        presenter.tabDatabase.initDefaultBookmarks();
        presenter.onSelectAllCancel();
    }
}
