/*
 * Handles the response to a purchases query. An OK response starts a further in-app purchases
 * query, whose AppSettings listener receives this response's result and list together with the
 * callback. A failed response is reported to the QueryCallback as SERVICE_UNAVAILABLE.
 */
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import app.module.AppContext;
import model.BillingCode;

import java.util.List;

public final class PurchasesQueryListener implements PurchasesResponseListener {
    public final AppLogger                owner;
    public final AppLogger.QueryCallback  callback;
    public final BillingClient            billingClient;

    public PurchasesQueryListener(AppLogger appLogger, AppLogger.QueryCallback queryCallback, BillingClient billingClient) {
        owner = appLogger;
        callback = queryCallback;
        this.billingClient = billingClient;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        AppLogger appLogger = owner;
        appLogger.getClass();
        // Any non-zero code is reported as SERVICE_UNAVAILABLE, posted rather than called
        // directly, and the in-app query is not made.
        if (billingResult.getResponseCode() != 0) {
            AppLogger.logger.debug("response not ok, is: " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage());
            AppContext.post(() -> callback.onQueryError(BillingCode.SERVICE_UNAVAILABLE));
            return;
        }
        AppLogger.logger.debug("query inapp skus");
        QueryPurchasesParams build = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        // This response's result and list go to the next listener along with the callback, so on
        // success the callback is not called here.
        PurchasesResponseListener AppSettings = new AppSettings(appLogger, billingResult, callback, list);
        billingClient.queryPurchasesAsync(build, AppSettings);
    }
}
