/*
 * Hands one purchase token to the shared Play billing client of an AppLogger as an acknowledgement
 * request. Play's answer goes straight to the listener, and nothing is retried here.
 */
package billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

/**
 * Acknowledges one purchase to Play, which otherwise refunds it after three days; listener hears
 * Play's answer.
 */
public final class AcknowledgeTask implements Runnable {
    public final AppLogger appLogger;
    public final String purchaseToken;
    public final AcknowledgePurchaseResponseListener listener;

    public AcknowledgeTask(AppLogger appLogger, String purchaseToken, AcknowledgePurchaseResponseListener listener) {
        this.appLogger = appLogger;
        this.purchaseToken = purchaseToken;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Only the token names the purchase. The request is asynchronous, so run returns before
        // Play answers, and the listener then gets the BillingResult.
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        appLogger.billingClient.acknowledgePurchase(params, listener);
    }
}
