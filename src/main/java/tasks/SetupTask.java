package tasks;

import android.content.Context;

import manager.BillingManager;

/**
 * Background step of a purchase. kind 1: looks up the purchase's ids, then hands them to callback
 * on the main thread.
 */
public final class SetupTask implements Runnable {
    public final BillingManager billingManager;
    public final Context context;
    public final BillingManager.Callback callback;
    public final int kind;

    public SetupTask(BillingManager billingManager, Context context, BillingManager.Callback callback, int kind) {
        this.billingManager = billingManager;
        this.context = context;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            billingManager.fetch(context, callback);
        }
    }
}
