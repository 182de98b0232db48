package app.download;

import app.download.view.FilterView;

import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;

import notification.DailyNotificationConfig;

/**
 * Type 0 updates a task's notification through a DatabaseProvider. Otherwise the value goes to
 * the attached FilterView and is dropped when no view is attached.
 */
public final class ProgressRunnable implements Runnable {
    public final Object owner;
    public final long time;
    public final int type;

    public ProgressRunnable(Object obj, long j, int i) {
        this.type = i;
        this.owner = obj;
        this.time = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        if (i == 0) {
            DatabaseProvider downloadTaskManager = (DatabaseProvider) this.owner;
            DailyNotificationConfig.updateNotification(downloadTaskManager.context, this.time);
        } else {
            FilterView filterView = (FilterView) ((WebBrowserManageTabPresenter) this.owner).view;
            if (filterView != null) {
                filterView.onFilterItem(this.time);
            }
        }
    }
}
