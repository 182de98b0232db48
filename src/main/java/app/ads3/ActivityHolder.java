package app.ads3;

import android.app.Activity;

import androidx.annotation.Nullable;

/**
 * The activity on screen, which the ad networks load full-screen ads with; ActivityAdsLifecycleListener
 * keeps it current.
 */
public final class ActivityHolder {
    private static final ActivityHolder instance = new ActivityHolder();

    @Nullable
    public Activity activity;

    public static ActivityHolder get() {
        return instance;
    }

    public static ActivityHolder getInstance() {
        return instance;
    }
}
