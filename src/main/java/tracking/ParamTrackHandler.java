/*
 * Writes user properties and events to the log at info level, only when debug was set at
 * construction. Events must also pass the config's shouldTrack check, which properties skip.
 * Nothing is sent anywhere else.
 */
package tracking;

import android.content.Context;
import android.util.Pair;

import app.module.Logger;

import java.util.List;
import java.util.Map;

import trackconfig.DefaultTrackConfig;

/** In debug builds of the settings, writes each event with its parameters to the log. */
public final class ParamTrackHandler implements TrackHandler {
    public static final Logger LOG = new Logger("ParamTrackHandler");
    public final boolean debug;
    public final DefaultTrackConfig config;

    public ParamTrackHandler(boolean debug, DefaultTrackConfig config) {
        this.debug = debug;
        this.config = config;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void addProperties(List<Pair<String, String>> properties) {
        if (debug) {
            LOG.info("User properties: " + properties);
        }
    }

    @Override
    public void trackEvent(String name, Map<String, ?> params) {
        if (debug && config.shouldTrack(name)) {
            // The params print through the map's own toString.
            LOG.info("Event: " + name + " " + params);
        }
    }
}
