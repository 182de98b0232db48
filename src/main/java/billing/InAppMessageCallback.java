/*
 * After the billing connection succeeds, asks the owner's billing client to show in-app messages
 * over the given activity. A connection error is ignored.
 */
package billing;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.android.billingclient.api.InAppMessageParams;

import messaging.InAppListener;
import model.BillingCode;

public final class InAppMessageCallback implements AppLogger.BillingListener {
    public final Activity       activity;
    public final AppLogger      owner;
    public final InAppListener messageCallback;

    public InAppMessageCallback(AppLogger appLogger, Activity activity, InAppListener inAppMessageCallback) {
        this.owner = appLogger;
        this.activity = activity;
        this.messageCallback = inAppMessageCallback;
    }

    /**
     * Errors are dropped silently: nothing is shown and nothing is notified.
     */
    @Override
    public final void onError(@NonNull BillingCode billingCode) {
    }

    @Override
    public final void onSuccess() {
        // Category 2 is the only category added, so this call does not request messages of any
        // other category.
        InAppMessageParams params = InAppMessageParams.newBuilder().addInAppMessageCategoryToShow(2).build();
        com.applovin.impl.sdk.ad.n_2 resultListener = new com.applovin.impl.sdk.ad.n_2();
        owner.billingClient.showInAppMessages(this.activity, params, resultListener);
    }
}
