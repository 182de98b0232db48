package settings;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.app.JobIntentService;

import app.ui2.SettingItemBinder;

import com.drasavik.main.service.ClearWebBrowserCacheService;
import com.drasavik.main.ui.activity.SettingActivity;

import analytics.Analytics;

import social.media.downloader.video.picture.saver.R;

/** The clear cache row: has the browser's cache cleared in the background and says so. */
public final class ClearCacheListener implements SettingItemBinder.ActionCallback {
    public final SettingActivity activity;

    public ClearCacheListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // The same job (1009) that the browser queues when it closes.
        JobIntentService.enqueueWork(activity, new ComponentName(activity, ClearWebBrowserCacheService.class), 1009,
                new Intent(activity, ClearWebBrowserCacheService.class));
        Toast.makeText(activity, activity.getString(R.string.clear_cache_success), Toast.LENGTH_SHORT).show();
        Analytics.getInstance().logEvent("click_clear_cache_in_setting", null);
    }
}
