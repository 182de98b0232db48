package com.ironsource;

import app.download.view.CompletedTaskView;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

/**
 * Kind 4: the photo viewer's current photo: the view shows its author and title. Kind 5: the
 * photo viewer's repost button: the view shares the photo to other apps.
 * The photo viewer's task, read off the main thread, reaches its attached view; a missing task
 * or a detached view drops it.
 */
public final class uk_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public uk_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        CompletedTaskView view = (CompletedTaskView) ((DownloadTaskPhotoViewPresenter) target).view;
        if (view != null && value != null) {
            if (kind == 5) {
                view.onCompletedItemPlay((DownloadedTaskData) value);
            } else {
                view.onCompletedItemInfo((DownloadedTaskData) value);
            }
        }
    }
}
