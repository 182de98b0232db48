// Stand-in for AppLovin's AppLovinSdkConfiguration (see AppLovinSdk): no country is known.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    public String getCountryCode() {
        return "";
    }
}
