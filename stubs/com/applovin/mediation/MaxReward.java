// Stand-in for AppLovin MAX's MaxReward (see MaxAd): no rewarded ad ever shows, so none is granted.
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
