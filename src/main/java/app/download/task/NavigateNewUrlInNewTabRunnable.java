/*
 * Inserts a tab row for the given id through the tab repository. It then reads the current tab id
 * from app settings: if that id is positive, it posts a NotifyWebBrowserRunnable with it and the
 * url; otherwise it logs an error and stops.
 */
package app.download.task;

import app.controller.AppSettings;
import app.module.AppContext;
import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;

public final class NavigateNewUrlInNewTabRunnable implements Runnable {
    public final DownloadFromWebBrowserPresenter presenter;
    public final long tabId;
    public final String url;

    public NavigateNewUrlInNewTabRunnable(long tabId, DownloadFromWebBrowserPresenter downloadFromWebBrowserPresenter, String url) {
        this.presenter = downloadFromWebBrowserPresenter;
        this.tabId = tabId;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadFromWebBrowserPresenter downloadFromWebBrowserPresenter = this.presenter;
        downloadFromWebBrowserPresenter.tabRepository.insertTab(this.tabId);
        // The current tab id is read after the insert, so the insert comes first whether or not
        // navigation follows.
        long currentTabId = AppSettings.getCurrentTabId(downloadFromWebBrowserPresenter.tabRepository.appContext);
        String url = this.url;
        // Only ids above 0 count as a current tab. The posted id is the one read from settings,
        // not this.tabId.
        if (currentTabId > 0) {
            AppContext.post(new NotifyWebBrowserRunnable(currentTabId, downloadFromWebBrowserPresenter, url));
        } else {
            DownloadFromWebBrowserPresenter.LOG.error("Failed to get current tab id, cancel navigateNewUrlInNewTab, url: " + url, null);
        }
    }
}
