package app.ads.max;

/**
 * kind picks the action: 0 completes the MAX start's queued callbacks. (Its AppLovin and ironSource
 * SDK-internal kinds stay out with those SDKs.)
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
        }
    }
}
