package purchase;

import com.android.billingclient.api.Purchase;

import billing.AppLogger;
import billing.FlowListener;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import app.presenter.contract.FragmentContract;
import model.PlanItem;

/**
 * One purchase from the upgrade screen, from billing setup until Play reports its outcome.
 */
public final class PurchaseSession implements AppLogger.PurchaseCallback {
    public final LicenseUpgradePresenter.PurchaseHandler handler;
    public final FlowListener flowListener;
    public final PlanItem item;

    public PurchaseSession(LicenseUpgradePresenter.PurchaseHandler handler, FlowListener flowListener, PlanItem item) {
        this.handler = handler;
        this.flowListener = flowListener;
        this.item = item;
    }

    /** The purchase failed with a billing response code, or 3 when billing could not start. */
    @Override
    public void onFailed(int code) {
        flowListener.finish();
        FragmentContract view = handler.outer.getView();
        if (view != null) {
            view.showMessageRes(code);
        }
    }

    /** Play completed the purchase and its signature checked out; the licence server must still confirm it. */
    @Override
    public void onPurchased(Purchase purchase) {
        handler.outer.onPurchased();
    }
}
