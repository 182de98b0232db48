/*
 * Reads ad settings from a preference store named ad_config. isTestAdsEnabled returns the stored
 * is_test_ads_enabled flag, or false when it was never written.
 */
package app.ads5;

import android.content.Context;

import androidx.annotation.NonNull;

import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

public final class AdConfig2 {

    public static final PreferenceStore adConfigStore = PreferenceStores.create("ad_config");
    /**
     * Refers to the same store object as adConfigStore, so reads and writes through either name
     * share the same data.
     */
    public static final PreferenceStore preferences = adConfigStore;


    public static boolean isTestAdsEnabled(@NonNull Context context) {
        PreferenceStore preferenceStore = adConfigStore;
        return preferenceStore.getBoolean(context, "is_test_ads_enabled", false);
    }
}
