// Stand-in for the Google Mobile Ads RewardedInterstitialAdLoadCallback of SDK 20 and later (see
// com.google.android.gms.ads.AdError).
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedInterstitialAdLoadCallback {
    public void onAdLoaded(RewardedInterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
