package app.download;

import android.content.Context;

import app.controller.BookmarkController;

import com.drasavik.main.ui.presenter.WebBrowserHomePresenter;

import notification.DailyNotificationConfig;

/**
 * Runs one of two deferred actions chosen by type. The owner must be a DatabaseProvider for
 * type 0 and a WebBrowserHomePresenter otherwise.
 */
public final class DeferredAction implements Runnable {
    public final Object owner;
    public final long time;
    public final int type;

    public DeferredAction(Object obj, long j, int i) {
        this.type = i;
        this.owner = obj;
        this.time = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        if (i == 0) {
            Context context = ((DatabaseProvider) this.owner).context;
            // The notification id is the task id plus 2000, the same id used when a task is
            // deleted. For example, task 5 cancels notification 2005.
            DailyNotificationConfig.cancel((int) (this.time + 2000), context);
        } else {
            BookmarkController controller = ((WebBrowserHomePresenter) this.owner).tabDatabase;
            long j = this.time;
            long currentTimeMillis = System.currentTimeMillis();
            controller.updateLastVisitTime(j, currentTimeMillis);
        }
    }
}
