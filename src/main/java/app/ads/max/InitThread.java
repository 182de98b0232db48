package app.ads.max;

import android.content.Context;
import android.os.SystemClock;

import com.applovin.sdk.AppLovinSdk;

/**
 * Waits off the main thread, up to a time limit, until the MAX SDK reports itself initialized, then
 * completes the initializer's queued callbacks on the main thread, whether the SDK made it or not.
 */
public final class InitThread extends Thread {
    /** How long the ads wait for the SDK. */
    public static final long TIMEOUT_MILLIS = 10000L;

    public final MaxAdsInitializer owner;
    public final Context context;

    public InitThread(MaxAdsInitializer owner, Context context) {
        super("MaxAdsInit");
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        AppLovinSdk sdk = AppLovinSdk.getInstance(context);
        long deadline = SystemClock.elapsedRealtime() + TIMEOUT_MILLIS;
        while (!sdk.isInitialized() && SystemClock.elapsedRealtime() < deadline) {
            SystemClock.sleep(100L);
        }
        if (!sdk.isInitialized()) {
            MaxAdsInitializer.logger.warn("MAX SDK not initialized after " + TIMEOUT_MILLIS + " ms");
        }
        owner.handler.post(new DispatchRunnable(owner, 0));
    }
}
