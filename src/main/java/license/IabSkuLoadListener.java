/*
 * Handles failed SKU price loading for LicenseUpgradePresenter. The failure is always logged; only
 * while the presenter has a view does it also send an iab_load_price analytics event with the
 * current scene, report an exception and map the billing code to a BillingError. The view update
 * for that error is then posted to the UI thread, and LicenseRefreshTask uses this listener as its
 * owner to reach the same presenter.
 */
package license;

import androidx.annotation.NonNull;

import com.applovin.impl.sa_2;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.module.AppContext;
import app.module.ErrorReporter;
import app.presenter.contract.FragmentContract;
import analytics.Analytics;
import billing.BillingError;
import model.BillingCode;

import java.util.HashMap;

public final class IabSkuLoadListener {
    public final LicenseUpgradePresenter presenter;
    public final boolean retryOnFailure;

    public IabSkuLoadListener(LicenseUpgradePresenter presenter, boolean retryOnFailure) {
        this.presenter = presenter;
        this.retryOnFailure = retryOnFailure;
    }

    public final void onIabSkuLoadFailed(@NonNull BillingCode error) {
        LicenseUpgradePresenter.logger.error("load pab iab items sku failed, error " + error, null);
        // A null view means nothing is shown, so the failure is only logged.
        FragmentContract contract = (FragmentContract) presenter.view;
        if (contract != null) {
            Analytics analytics = Analytics.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put("scene", contract.getCurrentPath());
            params.put("result", "failure");
            analytics.logEvent("iab_load_price", params);
            ErrorReporter reportTool = ErrorReporter.getInstance();
            reportTool.report(new RuntimeException("load iab items sku failure, error " + error));
            BillingError billingError;
            // The mapping depends on BillingCode declaration order: codes at ordinals 0 and 1
            // become BILLING_SERVICE_UNAVAILABLE, and any later ordinal, for example 5, becomes
            // OTHER.
            switch (error.ordinal()) {
                case 0:
                case 1:
                    billingError = BillingError.BILLING_SERVICE_UNAVAILABLE;
                    break;
                default:
                    billingError = BillingError.OTHER;
                    break;
            }
            // Posted so the view is updated on the UI thread whatever thread reported the failure.
            AppContext.runOnUiThread(new sa_2(3, this, billingError));
        }
    }
}
