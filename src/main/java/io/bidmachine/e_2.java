package io.bidmachine;

import androidx.annotation.NonNull;

import app.module.Logger;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

/**
 * Consume result listener that dispatches on kind. Kind 1: one purchase of the licence debug
 * screen's "consume all" was consumed (target is the screen's listener, data the purchase); the
 * outcome is logged, and a consumed in-app product can be bought again.
 */
public final class e_2 implements ConsumeResponseListener {
    public static final Logger LOG = new Logger("ConsumeAllPurchases");
    public final int kind;
    public final Object target;
    public final Object data;

    public e_2(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
        switch (kind) {
            case 1:
            default: {
                Purchase purchase = (Purchase) data;
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    LOG.info("consumed purchase, order id: " + purchase.getOrderId());
                } else {
                    LOG.error("failed to consume purchase, order id: " + purchase.getOrderId()
                            + ", response code: " + billingResult.getResponseCode(), null);
                }
                break;
            }
        }
    }
}
