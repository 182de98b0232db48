// Stand-in for the PubNative HyBid SDK's InterstitialViewModel (the SDK is not rebuilt here): the
// skip the app's shared listener hands on; no interstitial is ever shown, so there is nothing to skip.
package net.pubnative.lite.sdk.interstitial.viewModel;

public class InterstitialViewModel {
    public void skipButtonClicked() {
    }
}
