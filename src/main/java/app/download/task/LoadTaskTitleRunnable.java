/*
 * Reads a tab's favicon path from the tab controller and posts a second step. That step passes the
 * path to the notify view's showNotificationText, but only if the download presenter still has a
 * view at that moment.
 */
package app.download.task;

import android.content.Context;

import app.controller.WebBrowserTabController;
import app.download.view.NotifyView;
import app.module.AppContext;
import com.drasavik.main.ui.presenter.DownloadFromAppPresenter;

public final class LoadTaskTitleRunnable implements Runnable {
    public final DownloadFromAppPresenter presenter;

    public final long tabId;

    public final NotifyView notifyView;

    public final Context context;

    public LoadTaskTitleRunnable(DownloadFromAppPresenter downloadFromAppPresenter, Context context, long tabId, NotifyView notifyView) {
        this.presenter = downloadFromAppPresenter;
        this.context = context;
        this.tabId = tabId;
        this.notifyView = notifyView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The path is read in the outer run; the inner runnable captures this final value instead
        // of querying again.
        final String favIconPath = WebBrowserTabController.getInstance(this.context).getFavIconPath(this.tabId);
        AppContext.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                LoadTaskTitleRunnable loadTaskTitleRunnable = LoadTaskTitleRunnable.this;
                // The presenter's view is checked when the posted step runs, not when it was
                // posted. If it is null by then, the text is dropped.
                if (loadTaskTitleRunnable.presenter.view == null) {
                    return;
                }
                // The text goes to the NotifyView given at construction; the presenter's view is
                // used only as the guard.
                loadTaskTitleRunnable.notifyView.showNotificationText(favIconPath);
            }
        });
    }
}
