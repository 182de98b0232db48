package com.applovin.impl;

import com.android.billingclient.api.BillingClient;
import com.drasavik.main.ui.activity.MainActivity;

import billing.AppLogger;

/**
 * Runnable that dispatches on kind. 1: after MainActivity's first layout, its tab bar (and the
 * downloaded tip, if it was up) is shown. 3: a purchase whose signature is bad fails its flow.
 */
public final class i9_2 implements Runnable {
    public final Object target;
    public final int kind;

    public i9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((AppLogger.PurchaseCallback) target).onFailed(BillingClient.BillingResponseCode.ERROR);
                break;
            case 1:
            default: {
                MainActivity activity = (MainActivity) target;
                if (!activity.isFinishing()) {
                    activity.showTabViews();
                }
                break;
            }
        }
    }
}
