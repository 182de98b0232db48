package app.player.overlay;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.ui.dialog.AppNavigationDialog;
import app.ui.dialog.BatteryPermissionDialog;

/**
 * The program's own click listener, dispatching on kind. 1: "Authorize" of the battery permission
 * dialog opens the system's battery optimization list, where the user exempts the app (the result
 * comes back to the dialog's launcher). 2: the download button of the TikTok navigation sheet
 * opens TikTok's site in the browser.
 */
public final class OverlayActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public OverlayActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            ((AppNavigationDialog) target).sendResult("request_key_tiktok");
            return;
        }
        BatteryPermissionDialog dialog = (BatteryPermissionDialog) target;
        try {
            dialog.batteryPermissionLauncher.launch(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        } catch (RuntimeException e) {
            // No settings screen for it on this device: nothing more to offer.
            dialog.dismissAllowingStateLoss();
        }
    }
}
