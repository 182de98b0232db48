/*
 * Callback interface for an ad's lifecycle, generic over the ad type. Every method receives the
 * ad. Failures, rewards, errors and results also receive a non-null detail object, and only the
 * extras passed with a result may be null.
 */
package app.ads.listener;

import adextra.AdExtras;

import admodel.AdError;
import admodel.AdErrorDetails;
import admodel.AdReward;

import adresult.AdResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdListener2<Ad> {
    void onAdStarted(Ad ad);
    void onAdClicked(Ad ad);
    void onAdClosed(Ad ad);
    void onAdShowFailed(Ad ad, @NotNull AdError error);
    void onAdImpression(Ad ad);
    void onAdLoadFailed(Ad ad, @NotNull AdError error);
    void onAdReady(Ad ad);
    void onAdRewarded(Ad ad, @NotNull AdReward reward);
    void onAdError(Ad ad, @NotNull AdErrorDetails details);
    void onAdResult(Ad ad, @NotNull AdResult result, @Nullable AdExtras extras);
    void onAdExpired(Ad ad);
    void onAdLoaded(Ad ad);
}
