// Stand-in for AppLovin MAX's MaxInterstitialAd (see com.applovin.mediation.MaxAd): a load always
// ends in "no fill" on the main thread, so it is never ready and shows nothing.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxErrorCode;

import java.util.HashMap;
import java.util.Map;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private final Map<String, Object> localExtraParameters = new HashMap<>();

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    /**
     * Every load ends in a no-fill failure posted to the main thread, and revenue listeners are
     * dropped, unlike MAX, which requests real ads.
     */
    public void loadAd() {
        MaxAdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onAdLoadFailed(adUnitId, MaxErrorCode.noFill()));
        }
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    public void showAd(Activity activity) {
    }

    public void destroy() {
    }
}
