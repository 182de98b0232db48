package com.ironsource;

import app.download.view.CompletedTaskView;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

/**
 * Kind 2: the photo viewer's detail button: the view shows the file's details.
 * The photo viewer's task, read off the main thread, reaches its attached view; a missing task
 * or a detached view drops it.
 */
public final class sk_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public sk_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        CompletedTaskView view = (CompletedTaskView) ((DownloadTaskPhotoViewPresenter) target).view;
        if (view != null && value != null) {
            view.onCompletedItemOpen((DownloadedTaskData) value);
        }
    }
}
