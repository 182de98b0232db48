/*
 * Logs the Play Billing response code of each purchase acknowledgement and takes no other action.
 */
package com.google.android.gms.internal.ads;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import billing.AppLogger;

/** Logs how Play answered a purchase acknowledgement. */
public final class e0_2 implements AcknowledgePurchaseResponseListener {
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        // Code 0 is OK; any other value is logged the same way.
        AppLogger.logger.info("Acknowledge purchase result: " + result.getResponseCode());
    }
}
