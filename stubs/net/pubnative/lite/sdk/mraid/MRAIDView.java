package net.pubnative.lite.sdk.mraid;

/**
 * Stand-in for the PubNative HyBid SDK's MRAID view, whose step the app's shared item runnable
 * (app.listener.NotifyItemRunnable) calls; the SDK is not rebuilt, so the step does nothing.
 */
public final class MRAIDView {
    public static void h(MRAIDView view, int index) {
    }
}
