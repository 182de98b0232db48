/*
 * Dispatches one of three deferred calls by kind b, handing target c_4 and payloads d and e to a
 * static helper. Kind 0 goes to ActivityHandler.S with an event and a purchase-verification
 * listener, and kind 1 to h_2.m with adapter parameters and an activity. Any other kind goes to
 * S1$c.b with an ad unit string and an info object.
 */
package com.adjust.sdk;

import android.app.Activity;

import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.ironsource.S1;
import com.ironsource.S1$c;

public final class e0_2 implements Runnable {
    public final int b;
    public final Object c_4;
    public final Object d;
    public final Object e;

    public e0_2(Object target, Object first, Object second, int kind) {
        this.b = kind;
        this.c_4 = target;
        this.d = first;
        this.e = second;
    }

    @Override
    public void run() {
        switch (b) {
            case 0: { // ActivityHandler.S
                ActivityHandler a = (ActivityHandler) c_4;
                ActivityHandler.S(a, (AdjustEvent) d, (OnPurchaseVerificationFinishedListener) e);
                break;
            }
            case 1: {
                com.applovin.impl.mediation.h_2.m((com.applovin.impl.mediation.h_2) c_4,
                        (MaxAdapterResponseParameters) d, (Activity) e);
                break;
            }
            default: {
                S1 s = (S1) c_4;
                String adUnit = (String) d;
                S1.d_2 info = (S1.d_2) e;
                S1$c.b(s, adUnit, info);
                break;
            }
        }
    }
}
