/*
 * Forwards user properties and events to Firebase Analytics; until firebaseAnalytics is set, as
 * init does, both calls return without sending anything. Events must also pass the config's
 * shouldTrack check, and every parameter value reaches Firebase as text.
 */
package tracking;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Map;

import trackconfig.DefaultTrackConfig;

/** Sends the app's events and user properties to Firebase Analytics. */
public final class AppTrackHandler implements TrackHandler {
    public final Context context;
    public final DefaultTrackConfig config;
    public FirebaseAnalytics firebaseAnalytics;

    public AppTrackHandler(Context context, DefaultTrackConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void init(Context context) {
        // Uses the context passed to init, not the one given at construction.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void addProperties(List<Pair<String, String>> properties) {
        if (firebaseAnalytics == null) {
            return;
        }
        for (Pair<String, String> property : properties) {
            firebaseAnalytics.setUserProperty(property.first, property.second);
        }
    }

    @Override
    public void trackEvent(String name, Map<String, ?> params) {
        // With DefaultTrackConfig, a null or empty name is dropped here.
        if (firebaseAnalytics == null || !config.shouldTrack(name)) {
            return;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // String.valueOf turns every value into text, so 3 arrives as "3" and null as "null".
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        firebaseAnalytics.logEvent(name, bundle);
    }
}
