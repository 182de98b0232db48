/*
 * On a long press in SettingActivity, opens DeveloperActivity when the developer_door_opened
 * preference is set. Otherwise it asks for a PIN through InputPinDialogFragment.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drasavik.common.ui.DeveloperActivity;
import com.drasavik.main.ui.activity.SettingActivity;

import app.controller.AppSettings;
import app.module.Logger;

/**
 * Long-press on developer panel: if developer door is open, go to DeveloperActivity;
 * otherwise, show input pin dialog.
 */
public final class DeveloperPanelLongClickListener implements View.OnLongClickListener {

    private final SettingActivity activity;

    public DeveloperPanelLongClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        Logger logger = SettingActivity.LOG;
        SettingActivity act = this.activity;
        Context context = act.getApplicationContext();
        boolean developerDoorOpened =
                AppSettings.prefs.getBoolean(context, "developer_door_opened", false);
        if (developerDoorOpened) {
            act.startActivity(new Intent(act, DeveloperActivity.class));
        } else {
            new SettingActivity.InputPinDialogFragment()
                    .show(act.getSupportFragmentManager(), "developerPanelConfirmDialog");
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
