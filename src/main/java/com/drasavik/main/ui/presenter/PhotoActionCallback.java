/*
 * Rename callback for the photo screen. It carries the presenter, and both success and failure are
 * posted to the main thread as runnables built from this callback.
 */
package com.drasavik.main.ui.presenter;

import callbacks.CallbackActionRunnable;

import com.google.android.material.timepicker.c_2;

import app.module.AppContext;

import app.media.MediaUtils;

public final class PhotoActionCallback implements MediaUtils.RenameCallback {
    public final DownloadTaskPhotoViewPresenter presenter;

    public PhotoActionCallback(DownloadTaskPhotoViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        AppContext.runOnMain(new CallbackActionRunnable(this, 2));
    }

    @Override
    public void onFailure() {
        AppContext.runOnMain(new c_2(this, 2));
    }
}
