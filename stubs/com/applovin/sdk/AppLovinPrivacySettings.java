// Stand-in for AppLovin's AppLovinPrivacySettings (see AppLovinSdk): with no SDK to pass them to,
// the flags are dropped.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean consent, Context context) {
    }

    public static void setDoNotSell(boolean value, Context context) {
    }

    public static void setDoNotSell(boolean value) {
    }
}
