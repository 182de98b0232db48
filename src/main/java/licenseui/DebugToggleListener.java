package licenseui;

import com.welvelix.common.ui.thinklist.ToggleListItem;
import com.welvelix.license.ui.activity.LicenseDebugActivity;

import config.LicenseConfig;

/**
 * The licence debug screen's toggle rows save their state under the keys the screen reads them
 * from. 2: whether each entry to the main screen checks for a downgrade; 4: the "Test Pro" flag.
 */
public final class DebugToggleListener implements ToggleListItem.OnToggleListener {
    public final LicenseDebugActivity activity;

    public DebugToggleListener(LicenseDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onToggleRequest(int id, boolean isOn) {
        return true;
    }

    @Override
    public void onToggleChanged(int id, boolean isOn) {
        if (id == 2) {
            LicenseConfig.prefs.setBoolean(activity, "always_check_license_when_enter_main_ui ", isOn);
        } else if (id == 4) {
            LicenseConfig.prefs.setBoolean(activity, "test_pro_license", isOn);
        }
    }
}
