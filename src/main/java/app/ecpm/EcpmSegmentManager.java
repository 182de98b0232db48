package app.ecpm;

import android.content.Context;

import androidx.annotation.Nullable;

import ad.revenue.AdRevenue;
import adformat.AdFormat2;
import app.ads3.AdEventListener;
import app.ads5.AdPolicyChecker;
import app.module.Logger;

/**
 * Sorts the user into an eCPM segment by the average revenue of the interstitials they saw.
 */
public final class EcpmSegmentManager {
    public static final Logger logger = new Logger("EcpmSegmentManager");
    private static final EcpmSegmentManager instance = new EcpmSegmentManager();

    /** The interstitials seen since beginTime: how many, and their revenue in all. */
    public static final class InterstitialStats {
        public long beginTime;
        public int impressionCount;
        public double revenueSum;

        /** The average revenue of a thousand impressions; 0 before the first. */
        public double getEcpm() {
            return impressionCount == 0 ? 0 : revenueSum / impressionCount * 1000;
        }

        public void save(Context context) {
            EcpmSegmentPreferences.prefs.putLong(context, "interstitial_begin_time", beginTime);
            EcpmSegmentPreferences.prefs.putInt(context, impressionCount, "interstitial_impression_count");
            EcpmSegmentPreferences.prefs.putLong(context, "interstitial_revenue_sum", Double.doubleToLongBits(revenueSum));
        }
    }

    public Context context;
    public AdPolicyChecker.AdsContextHolder contextHolder;
    public InterstitialStats interstitialStats = new InterstitialStats();
    public EcpmSegmentConfig config = new EcpmSegmentConfig();
    @Nullable
    public EcpmSegment currentSegment;

    /** Adds each interstitial's revenue to the statistics. */
    public final AdEventListener eventListener = new AdEventListener() {
        @Override
        public void onAdRevenue(AdRevenue revenue) {
            if (!AdFormat2.Interstitial.getName().equals(revenue.adType) || context == null) {
                return;
            }
            if (interstitialStats.beginTime == 0) {
                interstitialStats.beginTime = System.currentTimeMillis();
            }
            interstitialStats.impressionCount++;
            interstitialStats.revenueSum += revenue.revenue;
            interstitialStats.save(context);
        }
    };

    public static EcpmSegmentManager getInstance() {
        return instance;
    }

    /** The segment the user's eCPM falls in, kept by name; null for none. */
    @Nullable
    public EcpmSegment resolveSegment() {
        double ecpm = interstitialStats.getEcpm();
        currentSegment = null;
        for (EcpmSegment segment : config.segments) {
            if (segment.contains(ecpm)) {
                currentSegment = segment;
                break;
            }
        }
        EcpmSegmentPreferences.prefs.putString(context, "segment_name", currentSegment == null ? null : currentSegment.name);
        logger.info("resolveSegment, ecpm: " + ecpm + ", segment: " + (currentSegment == null ? null : currentSegment.name));
        return currentSegment;
    }
}
