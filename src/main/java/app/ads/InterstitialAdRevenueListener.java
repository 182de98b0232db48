/*
 * Passes each MAX interstitial revenue payment on to MaxAdEventReporter, together with the
 * activity, scene, impression id and optional extra bundle captured when the show began, so the
 * revenue record can be matched to that show.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import adformat.AdFormat2;

/** Reports interstitial revenue tagged with the scene and impression id of its show. */
public final class InterstitialAdRevenueListener implements MaxAdRevenueListener {
    public final Activity activity;
    public final String scene;
    public final String impressionId;
    @Nullable
    public final Bundle extra;

    public InterstitialAdRevenueListener(Activity activity, String scene, String impressionId, @Nullable Bundle extra) {
        this.activity = activity;
        this.scene = scene;
        this.impressionId = impressionId;
        this.extra = extra;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // The format is fixed to Interstitial here; the amount, network and unit come from the ad
        // itself.
        MaxAdEventReporter.getInstance().reportRevenue(activity, AdFormat2.Interstitial, ad, scene, impressionId, extra);
    }
}
