package app.ads3;

import adformat.AdFormat2;
import app.ads4.AdSessionInfo;
import ad.revenue.AdRevenue;

/**
 * Hears the ad events of every mediation through AdEventHub; each method does nothing unless
 * overridden.
 */
public interface AdEventListener {
    default void onAdLoaded() {
    }

    default void onAdShown(AdFormat2 format, AdSessionInfo sessionInfo) {
    }

    default void onAdClicked(AdFormat2 format, AdSessionInfo sessionInfo) {
    }

    default void onAdClosed(AdFormat2 format, AdSessionInfo sessionInfo) {
    }

    default void onAdRevenue(AdRevenue revenue) {
    }
}
