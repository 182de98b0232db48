/*
 * Handles the app lock switch in settings. Turning it on with a PIN already set enables the lock,
 * disallows screenshots and schedules a refresh. Turning it on without a PIN opens the passcode
 * screen in setup mode. Turning it off disables the lock and refreshes, leaving the screenshot
 * setting as it was.
 */
package app.listener;

import lock.LockMode;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import app.ui2.SettingItemBinder;
import app.controller.AppSettings;
import app.controller.LockPinManager;
import app.lock.AppLockManager;
import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.drasavik.main.ui.activity.SettingActivity;

public final class SettingsToggleHandler implements SettingItemBinder.CheckedChangeCallback {
    public final Object owner;

    public SettingsToggleHandler(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(Boolean isChecked, SwitchCompat toggle) {
        // owner must be the SettingActivity; any other type throws ClassCastException.
        SettingActivity activity = (SettingActivity) owner;
        if (isChecked) {
            AppLockManager.getInstance().getClass();
            // AppLockManager.prepare runs with the activity before the PIN is checked.
            AppLockManager.prepare(activity);
            // The PIN check decides whether the lock can be turned on right away.
            boolean hasLockPin = new LockPinManager(activity).hasLockPin();
            if (hasLockPin) {
                AppSettings.setLockEnabled(activity, true);
                // Enabling the lock here also turns screenshots off.
                AppSettings.setScreenshotAllowed(activity, false);
                activity.scheduleRefresh();
            } else {
                Intent intent = new Intent(activity, PasscodeLockActivity.class);
                // The mode is passed as the LockMode.Setup code under the "type" extra.
                intent.putExtra("type", LockMode.Setup.code);
                // The lock is not enabled on this path; only the launcher is started, and
                // documentLauncher's own callback receives the result.
                activity.documentLauncher.launch(intent);
            }
        } else {
            // Disabling does not touch the stored PIN or the screenshot setting.
            AppSettings.setLockEnabled(activity, false);
            activity.scheduleRefresh();
        }
    }
}
