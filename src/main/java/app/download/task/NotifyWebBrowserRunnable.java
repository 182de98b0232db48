/*
 * Calls onAccountBound on the download presenter's LoginView with a tab id and a url. If the
 * presenter has no view when this runs, it does nothing.
 */
package app.download.task;

import app.download.view.LoginView;
import app.module.Logger;
import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;

public final class NotifyWebBrowserRunnable implements Runnable {
    public final DownloadFromWebBrowserPresenter presenter;

    /**
     * The new-tab navigation step fills this with the current tab id from settings, and only after
     * checking that the id is above 0.
     */
    public final long tabId;
    public final String url;

    public NotifyWebBrowserRunnable(long tabId, DownloadFromWebBrowserPresenter downloadFromWebBrowserPresenter, String url) {
        this.tabId = tabId;
        this.presenter = downloadFromWebBrowserPresenter;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger log = DownloadFromWebBrowserPresenter.LOG;
        LoginView loginView = (LoginView) this.presenter.view;
        if (loginView == null) {
            return;
        }
        loginView.onAccountBound(this.tabId, this.url);
    }
}
