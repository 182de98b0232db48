package app.ads3;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Whether the app is in the foreground, counted from its started activities, and who hears when
 * that changes.
 */
public final class AdsTrackerRegistry {
    /** Hears the app come to the foreground or go to the background. */
    public interface Listener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    private static final AdsTrackerRegistry instance = new AdsTrackerRegistry();

    public final ArrayList<Listener> listeners = new ArrayList<>();
    private int startedActivities;

    public static AdsTrackerRegistry getInstance() {
        return instance;
    }

    public static boolean isForeground() {
        return instance.startedActivities > 0;
    }

    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onForeground(activity);
            }
        }
    }

    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onBackground(activity);
            }
        }
    }
}
