/*
 * Hosts a battery-permission prompt and has no other UI of its own. showDialog records in
 * preferences that the prompt has been shown automatically. It then shows the nested dialog
 * fragment, whose dismissal finishes the activity.
 */
package com.drasavik.main.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

import config.ProUtils;
import app.ui.dialog.BatteryPermissionDialog;
import app.prefs.PreferenceStore;
import app.controller.AppSettings;

public class BatteryPermissionActivity extends DialogFragmentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppSettings.isScreenshotAllowed(this)) {
            // 禁止进入recent task页面显示缩略图
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public final boolean isAdsEnabled() {
        // Pro users see no ads on this screen.
        return !ProUtils.isPro(this);
    }

    @Override
    public final void showDialog() {
        try {
            PreferenceStore prefs = AppSettings.prefs;
            // The flag is written only while it is still false, so repeated calls leave it true.
            if (!prefs.getBoolean(this,
                    "has_auto_shown_battery_permission_prompt", false)) {
                prefs.putBoolean(this,
                        "has_auto_shown_battery_permission_prompt", true);
            }
            BatteryPermissionDialogFragment fragment =
                    new BatteryPermissionDialogFragment();
            Bundle fragmentArguments = new Bundle();
            fragment.setArguments(fragmentArguments);
            fragment.showSafely(this, "ActivityBatteryPermissionDialogFragment");
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    public static class BatteryPermissionDialogFragment extends BatteryPermissionDialog {

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            Activity activity = getActivity();
            if (activity != null) {
                // 这个 Activity 除了显示此弹窗没有其它 UI，因此需要 finish
                activity.finish();
            }
            super.onDismiss(dialog);
        }
    }
}
