// Stand-in for the Google Mobile Ads AdListener of SDK 20 and later (see AdError), in place of the
// served 19.0.1 one, which only knows onAdFailedToLoad(int); that form stays and hands on to the
// newer one.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdFailedToLoad(int errorCode) {
        onAdFailedToLoad(new LoadAdError(errorCode, "", "com.google.android.gms.ads"));
    }

    public void onAdImpression() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
