/*
 * A single shared instance whose listener passes the format and the ad manager to the callback
 * each time a full-screen ad closes. Closes that arrive before both fields are set are dropped.
 */
package app.waterfall;

import android.content.Context;

import adformat.AdFormat2;
import ads.AdManager;
import app.ads3.AdEventListener;
import app.ads4.AdSessionInfo;

/** Keeps the full-screen units stocked: once such an ad closes, the next one loads. */
public final class AdsWaterfallManager {
    /**
     * Created when the class loads, so getInstance never returns null and all callers share its
     * fields.
     */
    private static final AdsWaterfallManager instance = new AdsWaterfallManager();

    public Context context;
    public AdsWaterfallCallback callback;
    public AdManager adManager;

    public final AdEventListener eventListener = new AdEventListener() {
        @Override
        public void onAdClosed(AdFormat2 format, AdSessionInfo sessionInfo) {
            if (callback != null && adManager != null) {
                callback.onAdConsumed(adManager, format);
            }
        }
    };

    public static AdsWaterfallManager getInstance() {
        return instance;
    }
}
