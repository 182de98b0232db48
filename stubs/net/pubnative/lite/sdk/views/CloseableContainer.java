// Stand-in for the PubNative HyBid SDK's CloseableContainer (the SDK is not rebuilt here): only the
// skip listener the app's shared listener implements.
package net.pubnative.lite.sdk.views;

public class CloseableContainer {
    public interface OnSkipListener {
        void onSkip();
    }
}
