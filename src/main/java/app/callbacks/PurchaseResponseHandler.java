package app.callbacks;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.sh_2;
import com.drasavik.main.ui.presenter.DownloadingListPresenter;

import app.functions.UnaryFunction;
import app.module.Logger;
import app.download.view.SearchResultView;
import app.consent.ConsentHelper;

import java.util.List;

/**
 * What owner and callback hold depends on the entry point. For onResult they are a presenter and a
 * ConsentHelper; for purchase queries, an sh_2 and a UnaryFunction.
 */
public final class PurchaseResponseHandler implements PurchasesResponseListener, ConsentHelper.ConsentCallback {
    public final Object owner;
    public final Object callback;

    public PurchaseResponseHandler(Object owner, Object callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success) {
        DownloadingListPresenter presenter = (DownloadingListPresenter) owner;
        ConsentHelper consent = (ConsentHelper) callback;
        if (success) {
            Logger log = DownloadingListPresenter.LOG;
            presenter.showTaskDetail(consent);
            return;
        }
        // On failure the request flag is reset so a later request can run, and the view shows its
        // empty state.
        presenter.permissionRequested = false;
        ((SearchResultView) presenter.view).showEmptyResult();
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List list) {
        sh_2.a((sh_2) owner, (UnaryFunction) callback, result, list);
    }
}
