/*
 * Builds one AdRevenue from an AdMob paid event and passes it to every listener registered in
 * AdEventHub, in list order, on the calling thread.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;

import ad.revenue.AdRevenue;
import adformat.AdFormat2;
import app.ads.core.AdEventHub;
import app.ads3.AdEventListener;

/** Turns AdMob's paid events into ad revenue records for the ad event listeners. */
public final class PaidEventReporter {
    private PaidEventReporter() {
    }

    public static void report(Context context, AdFormat2 format, String adUnitId, @Nullable ResponseInfo responseInfo,
                              AdValue adValue, String scene, String impressionId, @Nullable Bundle extra) {
        AdRevenue revenue = new AdRevenue();
        revenue.mediation = "admob";
        revenue.currency = adValue.getCurrencyCode();
        // AdMob states value in micros, so dividing by 1e6 gives currency units; for example,
        // 1,500 micros become 0.0015.
        revenue.revenue = adValue.getValueMicros() / 1e6;
        revenue.precision = String.valueOf(adValue.getPrecisionType());
        // This is "unknown" when the response or its adapter class name is null.
        revenue.network = AdUtils.getAdSourceName(responseInfo);
        revenue.adUnit = adUnitId;
        revenue.adType = format.getName();
        revenue.scene = scene;
        revenue.impressionId = impressionId;
        revenue.extra = extra;
        for (AdEventListener listener : AdEventHub.instance.listeners) {
            listener.onAdRevenue(revenue);
        }
    }
}
