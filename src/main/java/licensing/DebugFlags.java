package licensing;

import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;
import app.module.AppContext;

/**
 * Debug switches of the licence code, set from the licence debug screen.
 */
public final class DebugFlags {
    public static final PreferenceStore preferences = PreferenceStores.get("license_debug");

    private DebugFlags() {
    }

    /** Whether licence debugging is on; it only adds logging. */
    public static boolean isEnabled() {
        return preferences.getBoolean(AppContext.context, "debug_enabled", false);
    }
}
