// Stand-in for AppLovin MAX's MaxAd (the MAX SDK is not rebuilt here). The stand-in loaders never
// fill, so no MaxAd is ever handed out by them.
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    String getNetworkPlacement();

    double getRevenue();

    String getRevenuePrecision();
}
