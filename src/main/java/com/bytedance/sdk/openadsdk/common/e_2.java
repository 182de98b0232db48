package com.bytedance.sdk.openadsdk.common;

import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import app.ui.BrowserRoleIntents;

import com.drasavik.main.ui.activity.SetAsDefaultActivity;

/**
 * Kind 1: "Set now" on the set-as-default screen. Android 10 and later ask for the browser role;
 * older versions open the system's default apps settings. The result comes back to the screen's
 * launcher, which checks whether the app is now the default browser.
 */
public final class e_2 implements View.OnClickListener {
    public final SetAsDefaultActivity activity;
    public final int kind;

    public e_2(SetAsDefaultActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = BrowserRoleIntents.createBrowserRoleIntent(activity.getSystemService(RoleManager.class));
        } else {
            intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
        }
        activity.browserSettingsLauncher.launch(intent);
    }
}
