package detector;

import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

import java.util.HashSet;

/**
 * Where the detection config and script are kept: "global_config", "common_js" and
 * "common_js_request_time". cachedEntries holds what was derived from the current config and is
 * cleared when a new one arrives.
 */
public final class GlobalConfigStore {
    public static final PreferenceStore prefs = PreferenceStores.create("media_detect_config");
    public static final HashSet cachedEntries = new HashSet();
}
