package net.pubnative.lite.sdk.mraid.nativefeature;

/**
 * Stand-in for the PubNative HyBid SDK's MRAID native-feature provider, whose step the app's
 * shared dispatch runnable (app.browser.DispatchRunnable) calls; the SDK is not rebuilt, so the
 * step does nothing.
 */
public final class MRAIDNativeFeatureProvider {
    public static void b(MRAIDNativeFeatureProvider provider, String feature) {
    }
}
