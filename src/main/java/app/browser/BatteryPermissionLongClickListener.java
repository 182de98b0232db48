/*
 * On a long press in DownloadFromAppFragment, opens the battery permission dialog in the
 * fragment's child manager, but only while battery optimization is not yet ignored for the app.
 */
package app.browser;

import android.os.Bundle;
import android.view.View;

import app.power.BatteryOptimizations;
import app.ui.dialog.BatteryPermissionDialog;

public final class BatteryPermissionLongClickListener implements View.OnLongClickListener {
    public final DownloadFromAppFragment owner;

    public BatteryPermissionLongClickListener(DownloadFromAppFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        DownloadFromAppFragment owner = this.owner;
        if (!BatteryOptimizations.isBatteryOptimizationIgnored(owner.requireContext())) {
            BatteryPermissionDialog dialog = new BatteryPermissionDialog();
            dialog.setArguments(new Bundle());
            dialog.show(owner.getChildFragmentManager(), "BatteryPermissionDialogFragment");
        }
        // Returns true in both cases, so the long press is consumed even when no dialog opens.
        return true;
    }
}
