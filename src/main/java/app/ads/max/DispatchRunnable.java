package app.ads.max;

import com.applovin.impl.n4_2;
import com.ironsource.Xa;

/**
 * kind picks the action, and every kind other than 0 and 1 casts target to Xa.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public DispatchRunnable(Object what, int which) {
        this.kind = which;
        this.target = what;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MaxAdsInitializer.flushPendingCallbacks((MaxAdsInitializer) target);
                break;
            }
            case 1: {
                n4_2.j((n4_2) target);
                break;
            }
            default: {
                Xa.m((Xa) target);
                break;
            }
        }
    }
}
