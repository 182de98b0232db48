// Stand-in for the Google Mobile Ads RewardedAdLoadCallback of SDK 20 and later (see
// com.google.android.gms.ads.AdError), in place of the served 19.0.1 one.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
