package hp;

import android.app.Activity;

import java.util.ArrayList;

/** The app's screens that are alive: each adds itself when created and leaves when destroyed. */
public final class ActivityTracker {
    private static final ActivityTracker instance = new ActivityTracker();

    public final ArrayList<Activity> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return instance;
    }
}
