/*
 * Reports revenue for a shown rewarded ad through MaxAdEventReporter, tagged with the activity,
 * scene and impression id given at construction.
 */
package app.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import adformat.AdFormat2;

public final class RewardedAdRevenueListener implements MaxAdRevenueListener {
    public final Activity activity;
    public final String scene, impressionId;

    public RewardedAdRevenueListener(Activity activity, String scene, String impressionId) {
        this.activity = activity;
        this.scene = scene;
        this.impressionId = impressionId;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // The format is always Rewarded. The scene and impression id are the values passed to the
        // constructor.
        MaxAdEventReporter.getInstance().reportRevenue(activity, AdFormat2.Rewarded, ad, scene, impressionId, null);
    }
}
