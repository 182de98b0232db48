/*
 * Receives the billing client's connection events and turns them into a connection state on the
 * owning AppLogger and, for setup, a result slot and a latch release. A waiting thread can block
 * on the latch, then read the owner's state and, after a failure, the billing code written to the
 * first element of the shared array.
 */
package billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import app.module.Logger;
import logging.Log2;
import model.BillingCode;

import java.util.concurrent.CountDownLatch;

public final class BillingSetupListener implements BillingClientStateListener {
    public final AppLogger           owner;
    /**
     * Shared output slot. Only index 0 is written, and only when setup fails, so after a success
     * it keeps whatever value the caller put there.
     */
    public final BillingCode[]       results;
    public final CountDownLatch      latch;

    public BillingSetupListener(AppLogger appLogger, BillingCode[] billingResultArr, CountDownLatch countDownLatch) {
        this.owner   = appLogger;
        this.results = billingResultArr;
        this.latch   = countDownLatch;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        AppLogger.logger.debug("The BillingService is Disconnected.");
        // A disconnect only marks the state. It writes no result and does not count down the
        // latch.
        this.owner.state = AppLogger.ConnectionState.DISPOSED;
    }

    @Override
    public final void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Log2.log("onBillingSetupFinished. Billing result code: ", responseCode, AppLogger.logger);
        if (responseCode != 0) {
            Logger appLogger = AppLogger.logger;
            appLogger.error("Problem setting up in-app billing: " + responseCode, (Throwable) null);
            this.owner.state = AppLogger.ConnectionState.SETUP_FAILED;
            BillingCode[] postResults = results;
            // Response 3 maps to BILLING_UNAVAILABLE and 2 maps to SERVICE_UNAVAILABLE. Every
            // other non-zero code, for example 6, becomes MISC.
            if (responseCode == 3) {
                postResults[0] = BillingCode.BILLING_UNAVAILABLE;
            } else if (responseCode == 2) {
                postResults[0] = BillingCode.SERVICE_UNAVAILABLE;
            } else {
                postResults[0] = BillingCode.MISC;
            }
        } else {
            this.owner.state = AppLogger.ConnectionState.SETUP_SUCCEEDED;
        }
        // Reached on both success and failure, so one setup result releases a waiter, which can
        // then read the state and results[0].
        latch.countDown();
    }
}
