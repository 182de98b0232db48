/*
 * Reacts to the app's visibility changes for one MainApplication. On foreground it calls
 * DailyNotificationConfig.reset for three fixed notification keys. On background it stores the
 * current time in AppSettings and empties the pending set of the TaskRegistry instance.
 */
package app.startup;

import android.app.Activity;

import androidx.annotation.Nullable;

import app.controller.AppSettings;

import app.controller.TaskRegistry;

import app.module.AppLifecycleTracker;

import app.notification.DailyNotificationConfig;

import com.drasavik.application.MainApplication;

import java.util.HashSet;

public final class ForegroundTracker implements AppLifecycleTracker.AppForegroundListener {

    public final MainApplication application;

    public ForegroundTracker(MainApplication application) {
        this.application = application;
    }

    @Override
    public final void onAppForeground(@Nullable Activity activity) {
        // Each key is reset by its own call, so a further notification source needs its own line
        // here.
        DailyNotificationConfig.reset(this.application, "from_download_complete_notification");
        DailyNotificationConfig.reset(this.application, "from_how_long_not_downloaded_notification");
        DailyNotificationConfig.reset(this.application, "from_website_new_video_have_updated_notification");
    }

    @Override
    public final void onAppBackground(@Nullable Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // Wall-clock milliseconds are stored under the key "app_go_background_time", replacing any
        // earlier value.
        AppSettings.prefs.setLong(this.application, "app_go_background_time", currentTimeMillis);
        TaskRegistry registry = TaskRegistry.getInstance(this.application);
        HashSet hashSet = registry.pending;
        // The null check covers a registry whose pending set was never created, and clear runs
        // only when the set holds at least one item.
        if (hashSet != null && hashSet.size() > 0) {
            hashSet.clear();
        }
    }
}
