/*
 * Rename callback for the video preview. Success is posted to the main thread through an
 * ActionRunnable, and failure is handled inline by asking the preview's view to refresh.
 */
package com.drasavik.main.ui.presenter;

import app.cast.ActionRunnable;

import app.download.view.TaskItemView;

import app.module.AppContext;

import app.media.MediaUtils;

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
        // The name is taken: the preview closes its rename dialog and says so.
        AppContext.runOnMain(() -> {
            // The view is read when the runnable runs on the main thread, so a view that detached
            // in between is skipped.
            TaskItemView view = (TaskItemView) presenter.view;
            if (view != null) {
                view.onItemRefresh();
            }
        });
    }
}
