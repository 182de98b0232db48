/*
 * Receives the consent result for a downloaded list presenter. When consent is granted, the
 * presenter shows the batch item for the stored ConsentHelper. When it is refused, the presenter's
 * permissionRequested flag is cleared and its view is asked to handle the file-read request.
 */
package app.download.task;

import app.download.view.DownloadTaskView;
import app.module.Logger;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;
import app.consent.ConsentHelper;

public final class DownloadedListConsentCallback implements ConsentHelper.ConsentCallback {
    public final DownloadedListPresenter presenter;
    public final ConsentHelper request;

    public DownloadedListConsentCallback(DownloadedListPresenter downloadedListPresenter, ConsentHelper consentHelper) {
        this.presenter = downloadedListPresenter;
        this.request = consentHelper;
    }

    @Override // app.consent.ConsentHelper.ConsentCallback
    public final void onConsent(boolean granted) {
        DownloadedListPresenter downloadedListPresenter = this.presenter;
        if (granted) {
            Logger log = DownloadedListPresenter.LOG;
            downloadedListPresenter.showBatchItem(this.request);
            return;
        }
        // The flag is reset before the view callback runs, so the view already sees it as false.
        downloadedListPresenter.permissionRequested = false;
        ((DownloadTaskView) downloadedListPresenter.view).onRequestFileRead();
    }
}
