/*
 * Settings-row action that either opens the system default-apps screen or asks to become the
 * default browser, depending on a flag fixed at construction. Either way, it then refreshes the
 * app lock for the settings screen.
 */
package app.listener;

import android.content.Intent;

import com.drasavik.main.ui.activity.SettingActivity;

import app.ui.AppUiHelpers;
import app.lock.AppLockManager;
import app.ui2.SettingItemBinder;

public final class SettingActionCallback implements SettingItemBinder.ActionCallback {
    public final SettingActivity activity;
    public final boolean openDefaultApps;

    public SettingActionCallback(SettingActivity activity, boolean openDefaultApps) {
        this.activity = activity;
        this.openDefaultApps = openDefaultApps;
    }

    @Override
    public final void onAction() {
        boolean openDefaultApps = this.openDefaultApps;
        SettingActivity settingActivity = this.activity;
        if (openDefaultApps) {
            settingActivity.startActivity(new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"));
        } else {
            // The request goes through directoryLauncher, so its outcome arrives at that
            // launcher's callback.
            AppUiHelpers.requestDefaultBrowserRole(settingActivity, settingActivity.directoryLauncher);
        }
        // Runs after either branch, right after the other screen is launched.
        AppLockManager.getInstance().getClass();
        AppLockManager.refreshLock(settingActivity);
    }
}
