package com.ironsource;

import app.download.DatabaseProvider;
import app.download.view.FilterView;

import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;

/**
 * A result handed on to a screen, by kind. 1: the downloading list resumes the tasks with the
 * given ids on the task executor. 4: the tab manager closed every tab; its view hears the
 * ids of the closed tabs (dropped when no view is attached).
 */
public final class uj_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public uj_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                // The downloading list's resume: each task with these ids that the engine does not
                // run starts again; running ones are left as they are.
                DatabaseProvider manager = (DatabaseProvider) target;
                for (long taskId : (long[]) value) {
                    if (!manager.downloadManager.isTaskActive(taskId)) {
                        manager.requestTaskInfo(taskId, null);
                    }
                }
                return;
            case 4:
                FilterView view = (FilterView) ((WebBrowserManageTabPresenter) target).view;
                if (view != null) {
                    view.onFilterBatch((long[]) value);
                }
                return;
            default:
        }
    }
}
