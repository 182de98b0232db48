package config;

import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

/** The licence check's settings (as whether each entry to the main screen checks for a downgrade). */
public final class LicenseConfig {
    public static final PreferenceStore prefs = PreferenceStores.create("license_config");
}
