/*
 * Turns MAX ad callbacks into the app's reporting: revenue becomes an AdRevenue record for every
 * AdEventHub listener, and a failed display becomes an analytics event.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;

import java.util.HashMap;

import ad.revenue.AdRevenue;
import adformat.AdFormat2;
import analytics.Analytics;
import app.ads.core.AdEventHub;
import app.ads3.AdEventListener;

/** Reports the MAX units' revenue to the ad event listeners, and their failed shows to analytics. */
public final class MaxAdEventReporter {
    private static final MaxAdEventReporter instance = new MaxAdEventReporter();

    public static MaxAdEventReporter getInstance() {
        return instance;
    }

    /**
     * The mediation is fixed to max and the currency to USD. The same record object goes to each
     * listener in the order they were added.
     */
    public void reportRevenue(Context context, AdFormat2 format, MaxAd ad, String scene, String impressionId, @Nullable Bundle extra) {
        AdRevenue revenue = new AdRevenue();
        revenue.mediation = "max";
        revenue.currency = "USD";
        revenue.revenue = ad.getRevenue();
        revenue.precision = ad.getRevenuePrecision();
        revenue.network = ad.getNetworkName();
        revenue.adUnit = ad.getAdUnitId();
        revenue.placement = ad.getNetworkPlacement();
        // The format's name is used as the ad type, and scene and impressionId tie the record to
        // one show.
        revenue.adType = format.getName();
        revenue.scene = scene;
        revenue.impressionId = impressionId;
        revenue.extra = extra;
        for (AdEventListener listener : AdEventHub.instance.listeners) {
            listener.onAdRevenue(revenue);
        }
    }

    /**
     * This method is static, unlike reportRevenue, and sends max_ad_display_failed with the
     * network name as its only parameter.
     */
    public static void reportDisplayFailed(String networkName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("network", networkName);
        Analytics.getInstance().logEvent("max_ad_display_failed", params);
    }
}
