/*
 * Applies the dark mode picked in the dialog. It logs the value to analytics, saves it under
 * dark_mode, reads it back and maps it to the app-wide night mode. It then reloads the settings
 * list so the list shows the new choice.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import analytics.Analytics;
import app.controller.AppSettings;
import app.prefs.PreferenceStore;
import androidx.appcompat.app.AppCompatDelegate;
import com.drasavik.main.ui.activity.SettingActivity;

import java.util.HashMap;

/* Stores the dark mode chosen in the dialog result (bundle_choose_dark_mode) and applies it. */
public final class SettingDarkModeListener implements androidx.fragment.app.FragmentResultListener {

    public final SettingActivity activity;

    public SettingDarkModeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        // Results under any other request key are ignored.
        if (!"request_result".equals(requestKey)) {
            return;
        }
        // A missing value reads as 0.
        int selectedMode = result.getInt("bundle_choose_dark_mode");
        SettingActivity.LOG.debug("darkMode = " + selectedMode);

        SettingActivity activity = this.activity;
        Context context = activity.getApplicationContext();
        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("dark_mode_value", String.valueOf(selectedMode));
        analytics.logEvent("feature_open_dark_mode", params);
        PreferenceStore prefs = AppSettings.prefs;
        prefs.setInt(context, selectedMode, "dark_mode");
        // The read-back uses 3 as its default. Values 1, 2 and 3 map to MODE_NIGHT_NO,
        // MODE_NIGHT_YES and MODE_NIGHT_FOLLOW_SYSTEM (-1). Any other value, such as 0 from a
        // missing extra, is stored but leaves the night mode unchanged.
        int darkMode = prefs.getInt(context, 3, "dark_mode");
        if (darkMode == 1) {
            AppCompatDelegate.setDefaultNightMode(1);
        } else if (darkMode == 2) {
            AppCompatDelegate.setDefaultNightMode(2);
        } else if (darkMode == 3) {
            AppCompatDelegate.setDefaultNightMode(-1);
        }

        activity.reloadSettingItems();
    }
}
