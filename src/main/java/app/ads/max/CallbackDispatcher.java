package app.ads.max;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import dispatch.ResponseDispatcher;

import hi.ProductLoader;

import java.io.Serializable;

import purchase.PurchaseHelper;

import v4.ListenerRegistry;

/**
 * One class serving several listener roles; kind records which constructor built it (0 by default,
 * 3 for the purchase form), and no callback reads it.
 */
public final class CallbackDispatcher implements AppLovinSdk.SdkInitializationListener, ResponseDispatcher.DispatchListener, ProductLoader.ProductCallback, ListenerRegistry.Notifier {
    public final int kind;

    public CallbackDispatcher() {
        kind = 0;
    }

    public CallbackDispatcher(int code, long time, PurchaseHelper.Listener listener) {
        kind = 3;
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
