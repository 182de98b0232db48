/*
 * Settings action callback that starts AppLicenseUpgradeActivity from the settings activity with a
 * plain explicit intent carrying no extras.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;

import app.ui2.SettingItemBinder;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.SettingActivity;

/* Callback for the settings item that opens the license upgrade screen. */
public final class UpgradeClickCallback implements SettingItemBinder.ActionCallback {

    public final SettingActivity activity;

    public UpgradeClickCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        Context context = this.activity;
        context.startActivity(new Intent(context,
                AppLicenseUpgradeActivity.class));
    }
}
