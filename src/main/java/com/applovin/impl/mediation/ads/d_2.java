package com.applovin.impl.mediation.ads;

import app.download.view.TaskItemView;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskVideoPreviewPresenter;

/**
 * Kind 2: the preview's "copy text" button: the view copies the title.
 * The previewed task, read off the main thread, reaches the attached preview; a missing task or
 * a detached view drops it.
 */
public final class d_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public d_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        TaskItemView view = (TaskItemView) ((DownloadTaskVideoPreviewPresenter) target).view;
        if (view != null && value != null) {
            view.onItemShare((DownloadedTaskData) value);
        }
    }
}
