package app.adsync;

import app.config.RemoteConfig;
import app.consent.ConsentPrefs;
import app.module.AppContext;

/**
 * Copies the ad settings the remote config decides into the stores their readers use: whether the
 * last consent status may be trusted without asking again.
 */
public final class AdsRemoteConfigSync {
    private static final AdsRemoteConfigSync instance = new AdsRemoteConfigSync();

    public static AdsRemoteConfigSync getInstance() {
        return instance;
    }

    public void sync() {
        boolean useLastConsentStatus = RemoteConfig.getInstance().getBoolean("ads", "UseLastConsentStatus", false);
        ConsentPrefs.prefs.putBoolean(AppContext.context, "use_last_consent_status_enabled", useLastConsentStatus);
    }
}
