package app.ads.max;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import dispatch.ResponseDispatcher;

import java.io.Serializable;

/**
 * One class serving several listener roles; kind records which constructor built it (0 by default),
 * and no callback reads it. (Its roles for other libraries' internals stay out with them.)
 */
public final class CallbackDispatcher implements AppLovinSdk.SdkInitializationListener, ResponseDispatcher.DispatchListener {
    public final int kind;

    public CallbackDispatcher() {
        kind = 0;
    }

    public CallbackDispatcher(Object owner, Serializable data, int kind) {
        this.kind = kind;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // Only logs; MaxAdsInitializer is neither marked initialized nor flushed here.
        MaxAdsInitializer.logger.info("onSdkInitialized by sdk");
    }


    @Override
    public void invoke(Object listener) {
        // None of the dispatched events needs handling here.
    }
}
