package licensing;

import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

/**
 * The licence records kept on the device: the purchase data of each licence group, the one that
 * was active before the last change, and when each group was last refreshed.
 */
public final class LicenseStore {
    public static final PreferenceStore preferences = PreferenceStores.get("license_store");

    private LicenseStore() {
    }
}
