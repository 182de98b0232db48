/*
 * Joins the two answers of queryAllPurchases into one list. Built with the subscriptions already
 * found, it waits for Play's in-app answer, then posts either an error or the merged list to the
 * callback on the main thread.
 */
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

import app.module.AppContext;
import model.BillingCode;
import model.PurchasesResult;

/**
 * Second step of queryAllPurchases: receives the in-app purchases and hands them, after the
 * subscriptions the first step found, to the callback.
 */
public final class AppSettings implements PurchasesResponseListener {
    public final AppLogger owner;
    public final BillingResult subscriptionsResult;
    public final AppLogger.QueryCallback callback;
    public final List<Purchase> subscriptions;

    public AppSettings(AppLogger owner, BillingResult subscriptionsResult, AppLogger.QueryCallback callback, List<Purchase> subscriptions) {
        this.owner = owner;
        this.subscriptionsResult = subscriptionsResult;
        this.callback = callback;
        this.subscriptions = subscriptions;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> inAppPurchases) {
        // Code 0 is the billing library's OK. Any other code also drops the subscriptions already
        // found, and the callback gets only MISC.
        if (billingResult.getResponseCode() != 0) {
            AppLogger.logger.debug("In-app query failed: " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage());
            AppContext.post(() -> callback.onQueryError(BillingCode.MISC));
            return;
        }
        // A new list keeps subscriptions first, then in-app purchases; for example, 2
        // subscriptions and 1 in-app purchase give 3 entries in that order.
        ArrayList<Purchase> all = new ArrayList<>(subscriptions);
        all.addAll(inAppPurchases);
        AppContext.post(() -> callback.onQueryInventoryFinished(new PurchasesResult(all)));
    }
}
