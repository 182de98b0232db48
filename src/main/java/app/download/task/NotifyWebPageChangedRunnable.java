/*
 * Forwards a web page id and a url to the browser presenter's DetailView through updateDetailItem.
 * When the view is null, the update is dropped.
 */
package app.download.task;

import app.download.view.DetailView;
import app.module.Logger;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;

public final class NotifyWebPageChangedRunnable implements Runnable {
    public final WebBrowserPresenter presenter;
    public final String url;
    public final long webPageId;

    public NotifyWebPageChangedRunnable(WebBrowserPresenter webBrowserPresenter, long webPageId, String url) {
        this.presenter = webBrowserPresenter;
        this.webPageId = webPageId;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger log = WebBrowserPresenter.LOG;
        // The view is read in run, not in the constructor, so whatever view the presenter holds at
        // run time gets the update.
        DetailView detailView = (DetailView) this.presenter.view;
        if (detailView == null) {
            return;
        }
        detailView.updateDetailItem(this.webPageId, this.url);
    }
}
