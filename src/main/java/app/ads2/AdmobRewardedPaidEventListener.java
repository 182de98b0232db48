/*
 * Forwards each paid event of one showing of a rewarded ad to PaidEventReporter. It passes the app
 * context, the rewarded format, the SDK's own ad unit id and response info, the reported value,
 * and this showing's identifiers.
 */
package app.ads2;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import adformat.AdFormat2;

/**
 * Paid event listener for admob rewarded ad
 */
public final class AdmobRewardedPaidEventListener implements OnPaidEventListener {
    @NonNull
    public final AdmobRewardedAdProvider owner;
    @NonNull
    public final RewardedAd rewardedAd;
    @NonNull
    public final String adUnitId;
    @NonNull
    public final String requestId;

    public AdmobRewardedPaidEventListener(@NonNull AdmobRewardedAdProvider owner, @NonNull RewardedAd rewardedAd, @NonNull String adUnitId, @NonNull String requestId) {
        this.owner = owner;
        this.rewardedAd = rewardedAd;
        this.adUnitId = adUnitId;
        this.requestId = requestId;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // The adUnitId field holds the tag that AdmobRewardedAdProvider.showAd passes in, while
        // the real unit id is read from rewardedAd.
        PaidEventReporter.report(owner.appContext, AdFormat2.Rewarded, rewardedAd.getAdUnitId(), rewardedAd.getResponseInfo(), adValue, adUnitId, requestId, null);
    }
}
