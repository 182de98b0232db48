package app.ecpm;

import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

/** Where the user's interstitial statistics and eCPM segment are kept. */
public final class EcpmSegmentPreferences {
    public static final PreferenceStore prefs = PreferenceStores.get("ecpm_segment");

    private EcpmSegmentPreferences() {
    }
}
