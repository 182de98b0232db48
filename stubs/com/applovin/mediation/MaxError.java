// Stand-in for AppLovin MAX's MaxError (see MaxAd).
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
