/*
 * Saves the settings switch's new state under the "delay_lock_switch" preference on every change,
 * using the settings activity held in target as the Context.
 */
package app.listener;

import androidx.appcompat.widget.SwitchCompat;

import com.drasavik.main.ui.activity.SettingActivity;
import app.ui2.SettingItemBinder;
import app.controller.AppSettings;

/**
 * The "delay lock" switch of the settings screen (target: SettingActivity).
 */
public final class BidTokenIdProvider implements SettingItemBinder.CheckedChangeCallback {
    public final Object target;

    public BidTokenIdProvider(Object target) {
        this.target = target;
    }

    @Override
    public void onCheckedChanged(Boolean bl, SwitchCompat switchView) {
        SettingActivity settingActivity = (SettingActivity) this.target;
        // Auto-unboxing throws NullPointerException if the callback passes a null Boolean.
        boolean checked = bl;
        AppSettings.prefs.putBoolean(settingActivity, "delay_lock_switch", checked);
    }
}
