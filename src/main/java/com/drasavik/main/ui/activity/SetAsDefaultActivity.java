/*
 * Asks the user to make this app the default browser and controls when that prompt may appear.
 * showPromptIfNeeded launches the activity only after every check passes, then records the launch
 * time and count. The screen's two buttons and a result launcher, whose result goes to
 * DefaultBrowserCallback, handle the user's answer. The never-show checkbox is offered only when
 * the stored prompt count is above 1.
 */
package com.drasavik.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.activity.result.ActivityResultLauncher;

import app.listener.DefaultBrowserCallback;

import app.module.Logger;

import androidx.activity.result.contract.ActivityResultContracts;

import app.ui.AppUiHelpers;

import app.config.RemoteConfig;

import app.controller.AppSettings;

import app.prefs.PreferenceStore;

import analytics.Analytics;

import social.media.downloader.video.picture.saver.R;

public class SetAsDefaultActivity extends VDBaseActivity {
    public static final Logger LOG = new Logger("SetAsDefaultActivity");

    public CheckBox neverShowCheckBox;
    /**
     * Created as a field initializer, so the launcher is registered before the activity starts, as
     * the Activity Result API requires.
     */
    public final ActivityResultLauncher<Intent> browserSettingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DefaultBrowserCallback(this));

    public static void showPromptIfNeeded(final Context context) {
        final RemoteConfig remoteConfig = RemoteConfig.getInstance();

        // The checks run in order: a remote switch that is on by default, at least one download,
        // not already the default, no never-show choice, fewer than 3 prompts, and a 3-day gap.
        boolean enabled = remoteConfig.getBoolean("", "SetDefaultBrowserEnabled", true);
        if (!enabled) {
            LOG.info("Set default browser not enabled by remote config");
            return;
        }

        PreferenceStore prefs = AppSettings.prefs;

        boolean hasDownloadWork = prefs.getBoolean(context, "has_ever_make_a_download", false);
        if (!hasDownloadWork) {
            LOG.info("Haven't make a download, don't promot set as default browser prompt");
            return;
        }

        if (AppUiHelpers.isDefaultBrowser(context)) return;

        boolean neverShow = prefs.getBoolean(context, "set_as_default_browser_never_show", false);
        if (neverShow) {
            LOG.info("Never show SetDefaultBrowserPrompt set by user");
            return;
        }

        long times = prefs.getLong(context, "prompt_set_default_browser_times", 0L);
        if (times >= 3L) {
            LOG.info("Already show 3 times, don't show again");
            return;
        }

        long lastTime = prefs.getLong(context, "last_show_set_default_browser_time", 0L);
        if (lastTime > 0) {
            long timeInterval = System.currentTimeMillis() - lastTime;
            // 259,200,000 ms is 3 days. A zero or negative gap, such as after the clock moves
            // back, does not block the prompt.
            if (timeInterval > 0L && timeInterval < 259200000L) {
                LOG.info("Should not show because 3 days limit since last show");
                return;
            }
        }

        final Intent intent = new Intent(context, SetAsDefaultActivity.class);
        // A context that is not an activity needs NEW_TASK to start the prompt.
        boolean isActivityContext = context instanceof Activity;
        if (!isActivityContext) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);

        // Both values are saved right after launch. Example: the third launch raises the count to
        // 3, so the next call stops at the count check.
        prefs.putLong(context, "last_show_set_default_browser_time", System.currentTimeMillis());
        prefs.putLong(context, "prompt_set_default_browser_times", prefs.getLong(context,
                "prompt_set_default_browser_times", 0L) + 1);
    }

    @Override
    public final int getContentViewId() {
        return 15;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_as_default_browser);
        findViewById(R.id.btn_set_now).setOnClickListener(new com.bytedance.sdk.openadsdk.common.e_2(this, 1));

        findViewById(R.id.btn_not_now).setOnClickListener(new com.bytedance.sdk.openadsdk.common.f_2(this, 1));

        Analytics.get().logEvent("set_default_browser_show", null);

        neverShowCheckBox = findViewById(R.id.cb_never_show);
        PreferenceStore prefs = AppSettings.prefs;
        // The first prompt stores a count of 1 and hides the checkbox. From the second prompt on,
        // the count is 2 or more and the checkbox is visible.
        neverShowCheckBox.setVisibility(
                prefs.getLong(
                        this,
                        "prompt_set_default_browser_times",
                        0L) > 1L ? View.VISIBLE : View.GONE);
    }

}
