/*
 * Writes the settings switch's new state to the "download_notification_enable" preference whenever
 * the switch is toggled.
 */
package app.listener;

import android.content.Context;
import androidx.appcompat.widget.SwitchCompat;
import com.drasavik.main.ui.activity.SettingActivity;
import app.ui2.SettingItemBinder;
import app.module.Logger;
import app.controller.AppSettings;

/** The completion alert switch of the settings screen: stores whether a finished download notifies. */
public final class ExpiredTokenHandler implements SettingItemBinder.CheckedChangeCallback {
    public final Object target;

    public ExpiredTokenHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onCheckedChanged(Boolean bl, SwitchCompat switchView) {
        SettingActivity settingActivity = (SettingActivity) this.target;
        Logger logger = SettingActivity.LOG;
        // The application context, which outlives the settings activity, is the Context given to
        // the preferences store.
        Context context = settingActivity.getApplicationContext();
        // Unboxing a null Boolean here would throw NullPointerException.
        boolean checked = bl;
        AppSettings.prefs.putBoolean(context, "download_notification_enable", checked);
    }
}
