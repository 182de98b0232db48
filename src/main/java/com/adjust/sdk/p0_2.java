/*
 * Holds three arguments and an opcode, and run() passes them in order to one static call: 0 to
 * ActivityHandler.D, 1 to v2_2.j, and any other opcode to W2$a.i.
 */
package com.adjust.sdk;

import android.view.View;

import com.applovin.impl.v2_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.ironsource.W2;
import com.ironsource.W2$a;

// Deferred task: b selects the action, c, d and e carry its arguments.
public final class p0_2
        implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;
    public final Object e;

    /**
     * The opcode comes last here, after the three objects. The objects are stored as c, d and e in
     * argument order and cast by position in run().
     */
    public p0_2(Object first, Object second, Object third, int opcode) {
        this.b = opcode;
        this.c = first;
        this.d = second;
        this.e = third;
    }

    @Override
    public void run() {
        switch (this.b) {
            default:
                W2$a.i((W2) this.c, (View) this.d, (View) this.e);
                return;
            case 1:
                v2_2.j((MaxAdReviewListener) this.c, (String) this.d, (MaxAd) this.e);
                return;
            case 0:
                ActivityHandler.D((ActivityHandler) this.c, (AdjustPlayStorePurchase) this.d, (OnPurchaseVerificationFinishedListener) this.e);
        }
    }
}
