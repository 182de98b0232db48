package app.callback;

import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import analytics.Analytics;
import app.power.BatteryOptimizations;
import app.ui.dialog.BatteryPermissionDialog;

/**
 * Back from the system's battery optimization settings: once the app is exempt, the battery
 * permission dialog has done its job and closes; otherwise it stays for another try.
 */
public final class BatteryPermissionResultCallback implements ActivityResultCallback<ActivityResult> {
    public final BatteryPermissionDialog dialog;

    public BatteryPermissionResultCallback(BatteryPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Context context = dialog.getContext();
        if (context == null) {
            return;
        }
        if (BatteryOptimizations.isBatteryOptimizationIgnored(context)) {
            Analytics.getInstance().logEvent("battery_permission_granted", null);
            dialog.dismissAllowingStateLoss();
        }
    }
}
