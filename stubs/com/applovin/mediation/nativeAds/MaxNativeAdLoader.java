// Stand-in for AppLovin MAX's MaxNativeAdLoader (see com.applovin.mediation.MaxAd): a load always
// ends in "no fill" on the main thread, so no native ad is ever rendered.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxErrorCode;

import java.util.HashMap;
import java.util.Map;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;
    private final Map<String, Object> localExtraParameters = new HashMap<>();

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    /**
     * Every load fails with no fill on the main thread, unlike MAX, which fetches an ad.
     */
    public void loadAd() {
        MaxNativeAdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onNativeAdLoadFailed(adUnitId, MaxErrorCode.noFill()));
        }
    }

    /**
     * Always false in this stub, so nothing is drawn into the view.
     */
    public boolean render(MaxNativeAdView view, MaxAd ad) {
        return false;
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
    }
}
