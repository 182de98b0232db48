package com.applovin.impl.mediation.ads;

import app.download.view.TaskItemView;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskVideoPreviewPresenter;

/**
 * Kind 1: the preview's "open website" button: the view hands the page back.
 * The previewed task, read off the main thread, reaches the attached preview; a missing task or
 * a detached view drops it.
 */
public final class f_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public f_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        TaskItemView view = (TaskItemView) ((DownloadTaskVideoPreviewPresenter) target).view;
        if (view != null && value != null) {
            view.onItemRename((DownloadedTaskData) value);
        }
    }
}
