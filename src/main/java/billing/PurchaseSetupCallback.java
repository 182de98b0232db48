/*
 * Starts a purchase once the billing connection is ready: it runs a BillingManager SetupTask on
 * the shared executor. The task receives a PurchaseFlowCallback that carries all the purchase
 * details on to the launch step. A connection error fails the session with code 3, and no purchase
 * flow starts.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.module.AppExecutors;
import manager.BillingManager;
import model.ProductInfo;
import purchase.PurchaseSession;
import tasks.SetupTask;

import model.BillingCode;

public final class PurchaseSetupCallback implements AppLogger.BillingListener {
    public final String         scene;
    public final AppLogger      owner;

    public final Activity       activity;

    public final PurchaseSession callback;

    public final FlowListener   parent;

    public final ProductInfo purchaseData;

    public final Bundle extras;

    public PurchaseSetupCallback(AppLogger appLogger, FlowListener viewTracker, PurchaseSession purchaseSession, Activity activity, ProductInfo purchaseData, String str, Bundle bundle) {
        this.owner = appLogger;
        this.parent = viewTracker;
        this.callback = purchaseSession;
        this.activity = activity;
        this.purchaseData = purchaseData;
        this.scene = str;
        this.extras = bundle;
    }

    @Override
    public final void onError(@NonNull BillingCode billingCode) {
        this.callback.onFailed(3);
    }

    @Override
    public final void onSuccess() {
        BillingManager billingManager = BillingManager.getInstance();
        Context context = this.owner.context;
        // The flow callback gets this object as its owner. That is how it later reaches the
        // AppLogger, its context and its billing client.
        PurchaseFlowCallback flowCallback = new PurchaseFlowCallback(this, this.parent, this.callback, this.activity, this.purchaseData, this.scene, this.extras);
        billingManager.getClass();
        SetupTask setupTask = new SetupTask(billingManager, context, flowCallback, 1);
        AppExecutors.executor.execute(setupTask);
    }
}
