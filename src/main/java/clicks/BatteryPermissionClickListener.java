/*
 * Opens the battery permission dialog from the downloading list on a click, but only while the
 * system still applies battery optimization to the app; otherwise the click does nothing.
 */
package clicks;

import android.os.Bundle;
import android.view.View;

import app.browser.DownloadingListFragment;
import app.power.BatteryOptimizations;
import app.ui.dialog.BatteryPermissionDialog;

/**
 * kind 2: the downloading list's battery banner asks for the battery permission while battery
 * optimization still applies to the app.
 */
public final class BatteryPermissionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public BatteryPermissionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Target is cast whatever kind holds, so it must be a DownloadingListFragment.
        DownloadingListFragment fragment = (DownloadingListFragment) target;
        if (!BatteryOptimizations.isBatteryOptimizationIgnored(fragment.requireContext())) {
            BatteryPermissionDialog dialog = new BatteryPermissionDialog();
            // The dialog gets an empty arguments bundle, and the tag names it when shown.
            dialog.setArguments(new Bundle());
            fragment.showDialog(dialog, "BatteryPermissionDialogFragment");
        }
    }
}
