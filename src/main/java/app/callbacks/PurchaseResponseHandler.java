/*
 * Consent result handler for the downloading list. On success, the presenter opens task details
 * for the consent helper. On failure, the presenter's permissionRequested flag is reset and its
 * view shows an empty search result.
 */
package app.callbacks;

import com.drasavik.main.ui.presenter.DownloadingListPresenter;

import app.module.Logger;
import app.download.view.SearchResultView;
import app.consent.ConsentHelper;

/**
 * owner is the downloading list's presenter and callback its ConsentHelper.
 */
public final class PurchaseResponseHandler implements ConsentHelper.ConsentCallback {
    public final Object owner;
    public final Object callback;

    public PurchaseResponseHandler(Object owner, Object callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success) {
        // Both casts throw ClassCastException if the constructor was given objects of other types.
        // The casts happen on every result, before the branch is chosen.
        DownloadingListPresenter presenter = (DownloadingListPresenter) owner;
        ConsentHelper consent = (ConsentHelper) callback;
        if (success) {
            Logger log = DownloadingListPresenter.LOG;
            presenter.showTaskDetail(consent);
            return;
        }
        presenter.permissionRequested = false;
        ((SearchResultView) presenter.view).showEmptyResult();
    }
}
