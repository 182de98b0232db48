package tracking;

import android.content.Context;
import android.util.Pair;

import java.util.List;
import java.util.Map;

/** One destination of the app's analytics: it gets the user properties and every event. */
public interface TrackHandler {
    void init(Context context);

    void addProperties(List<Pair<String, String>> properties);

    void trackEvent(String name, Map<String, ?> params);
}
