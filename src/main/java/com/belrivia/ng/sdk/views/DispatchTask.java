/*
 * Runnable that picks its action by kind: 0 releases a MediaController, 1 sends
 * BILLING_CONNECT_TIMEOUT to a billing listener, and any other value passes the target to
 * FileLoader.a. The target must have the type its kind expects, or the cast fails.
 */
package com.belrivia.ng.sdk.views;

import billing.AppLogger;
import billingresult.BillingCode;
import net.pubnative.lite.sdk.vpaid.helpers.FileLoader;

public final class DispatchTask implements Runnable {

    public final Object target;
    public final int kind;

    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MediaController.release((MediaController) this.target);
                return;
            case 1:
                ((AppLogger.BillingListener) this.target).onBillingCode(BillingCode.BILLING_CONNECT_TIMEOUT);
                return;
            default:
                FileLoader.a((FileLoader) this.target);
                return;
        }
    }
}
