package com.drasavik.main.ui.presenter;

import app.cast.ActionRunnable;

import com.applovin.impl.sdk.nativeAd.h_2;

import app.module.AppContext;

import app.media.MediaUtils;

/**
 * Rename callback for the preview presenter. Success and failure are each posted to the main
 * thread.
 */
public final class PreviewCallback implements MediaUtils.RenameCallback {
    public final DownloadTaskVideoPreviewPresenter presenter;

    public PreviewCallback(DownloadTaskVideoPreviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        AppContext.runOnMain(new ActionRunnable(this, 2));
    }

    @Override
    public void onFailure() {
        AppContext.runOnMain(new h_2(this, 3));
    }
}
