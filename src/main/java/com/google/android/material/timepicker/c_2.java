package com.google.android.material.timepicker;

import app.download.view.CompletedTaskView;

import com.drasavik.main.ui.presenter.PhotoActionCallback;

/**
 * Kind 2: the photo viewer's rename found the name taken, so the viewer closes its rename dialog
 * and says so; dropped when no view is attached.
 */
public final class c_2 implements Runnable {
    public final PhotoActionCallback callback;
    public final int kind;

    public c_2(PhotoActionCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CompletedTaskView view = (CompletedTaskView) callback.presenter.view;
        if (view != null) {
            view.onCompletedRefresh();
        }
    }
}
