/*
 * Hands out one PreferenceStore per file name, made on the first request and kept in a static map.
 */
package app.prefs;

import java.util.HashMap;

/** Gives one PreferenceStore per preferences file name. */
public final class PreferenceStores {
    private static final HashMap<String, PreferenceStore> stores = new HashMap<>();

    private PreferenceStores() {
    }

    /**
     * Synchronized so that concurrent first calls for one name share a single store.
     */
    public static synchronized PreferenceStore create(String name) {
        PreferenceStore store = stores.get(name);
        if (store == null) {
            store = new PreferenceStore(name);
            stores.put(name, store);
        }
        return store;
    }

    public static PreferenceStore get(String name) {
        return create(name);
    }
}
