// Stand-in for AppLovin's AppLovinSdkSettings (see AppLovinSdk).
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    public void setVerboseLogging(boolean verboseLogging) {
    }
}
