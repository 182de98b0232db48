// Stand-in for AppLovin MAX's MaxAdRevenueListener (see MaxAd).
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
