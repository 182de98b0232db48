/*
 * Keeps tallies on the device in the "device_track" preference store: each event name has its own
 * counter, and each user property is stored under its name. Event parameters are ignored, and init
 * does nothing, so the store is written from the first call.
 */
package tracking;

import android.content.Context;
import android.util.Pair;

import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

import java.util.List;
import java.util.Map;

/** Counts on the device how often each event happened, and keeps the last user properties. */
public final class DeviceTrackHandler implements TrackHandler {
    public static final PreferenceStore prefs = PreferenceStores.create("device_track");
    public final Context context;
    public final Object config;

    public DeviceTrackHandler(Context context, Object config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void addProperties(List<Pair<String, String>> properties) {
        for (Pair<String, String> property : properties) {
            // Keyed "property_" plus the name; a later value for the same name replaces the
            // earlier one.
            prefs.putString(context, "property_" + property.first, property.second);
        }
    }

    @Override
    public void trackEvent(String name, Map<String, ?> params) {
        String key = "event_count_" + name;
        // A counter not yet stored reads as 0, so the first "play" event stores 1 under
        // "event_count_play".
        prefs.putLong(context, key, prefs.getLong(context, key, 0L) + 1L);
    }
}
