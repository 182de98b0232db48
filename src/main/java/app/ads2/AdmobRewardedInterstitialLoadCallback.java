/*
 * Receives the result of one rewarded interstitial load and writes it back into its
 * AdmobRewardedInterstitialAdProvider, also notifying every AdEventHub listener when the load
 * succeeds.
 */
package app.ads2;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import app.ads.core.AdEventHub;
import app.ads3.AdEventListener;
import app.media2.LogUtil;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public final class AdmobRewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    @NonNull
    public final AdmobRewardedInterstitialAdProvider provider;

    public AdmobRewardedInterstitialLoadCallback(@NonNull AdmobRewardedInterstitialAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        AdmobRewardedInterstitialAdProvider.logger.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage(), null);
        provider.rewardedInterstitialAd = null;
        // Clearing loadingStartTime ends the provider's one-minute in-flight window, so the retry
        // scheduled next is not skipped as already loading.
        provider.loadingStartTime = 0;
        provider.retryCounter.schedule(() -> {
            provider.loadRewardedInterstitialAd();
        });
    }

    @Override
    public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
        LogUtil.logWithSource("==> onAdLoaded, adSourceName: ", AdUtils.getAdSourceName(ad.getResponseInfo()), AdmobRewardedInterstitialAdProvider.logger);
        provider.rewardedInterstitialAd = ad;
        // Success resets the retry counter and clears the in-flight mark, and loadTime starts the
        // freshness period that isAdReady checks.
        provider.retryCounter.reset();
        provider.loadTime = SystemClock.elapsedRealtime();
        provider.loadingStartTime = 0;

        // Listeners receive onAdLoaded with no format or session argument.
        for (AdEventListener i : AdEventHub.instance.listeners) {
            i.onAdLoaded();
        }
    }
}
