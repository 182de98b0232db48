/*
 * Rename callback for the player screen. It holds the presenter and the new name, and posts the
 * outcome to the main thread; only success passes the name on.
 */
package com.drasavik.main.ui.presenter;

import app.module.AppContext;

import app.media.MediaUtils;

import app.download.task.TaskWithReleaseRunnable;
import app.download.task.ViewRefreshRunnable;

public final class VideoUrlCallback implements MediaUtils.RenameCallback {
    /**
     * The name given at construction, forwarded to the success runnable.
     */
    public final String name;
    public final DownloadTaskVideoPlayPresenter presenter;

    public VideoUrlCallback(DownloadTaskVideoPlayPresenter presenter, String name) {
        this.presenter = presenter;
        this.name = name;
    }

    @Override
    public void onSuccess() {
        AppContext.runOnMain(new TaskWithReleaseRunnable(0, this, name));
    }

    @Override
    public void onFailure() {
        AppContext.runOnMain(new ViewRefreshRunnable(this, 0));
    }
}
