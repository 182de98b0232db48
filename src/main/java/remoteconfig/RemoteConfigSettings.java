package remoteconfig;

import android.content.Context;

import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

/** The remote config's developer switches: test mode and forced refresh. */
public final class RemoteConfigSettings {
    public static final PreferenceStore prefs = PreferenceStores.create("remote_config_settings");

    public static boolean isTestEnabled(Context context) {
        return prefs.getBoolean(context, "test_enabled", false);
    }
}
