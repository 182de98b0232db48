package app.listener;

import androidx.appcompat.widget.SwitchCompat;

import com.drasavik.main.ui.activity.SettingActivity;
import app.ui2.SettingItemBinder;
import app.supplier.ResultCallback2;
import app.dispatch.TopicNames;
import app.module.Logger;
import app.controller.AppSettings;

import io.bidmachine.BidToken;

/**
 * Target is a SettingActivity for the switch callback and a BidToken for get(). Each method casts
 * it accordingly.
 */
public final class BidTokenIdProvider implements SettingItemBinder.CheckedChangeCallback, ResultCallback2 {
    public final Object target;

    public BidTokenIdProvider(Object target) {
        this.target = target;
    }

    @Override
    public void onCheckedChanged(Boolean bl, SwitchCompat switchView) {
        SettingActivity settingActivity = (SettingActivity) this.target;
        Logger logger = SettingActivity.LOG;
        boolean checked = bl;
        // The switch state is persisted as soon as it changes.
        AppSettings.prefs.putBoolean(settingActivity, "delay_lock_switch", checked);
    }

    @Override
    public Object get() {
        // This label carries the token's id.
        return TopicNames.concat("BidTokenId - ", ((BidToken) this.target).getId());
    }
}
