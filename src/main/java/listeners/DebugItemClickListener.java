package listeners;

import android.content.Intent;

import billing.AppLogger;
import billing.ConsumeAllCallback;

import com.welvelix.common.ui.thinklist.ThinkListItem;
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;
import com.welvelix.license.ui.activity.LicenseDebugActivity;

/**
 * The licence debug screen's operation rows, by row id. 1: consumes every in-app purchase, so that
 * in-app products can be bought again; 3: opens the demo purchase page.
 */
public final class DebugItemClickListener implements ThinkListItem.OnItemClickListener {
    public final LicenseDebugActivity activity;

    public DebugItemClickListener(LicenseDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, int id) {
        if (id == 1) {
            AppLogger appLogger = AppLogger.getInstance();
            appLogger.setup(new ConsumeAllCallback(appLogger, new LicenseDebugActivity.ConsumeHandler(activity)));
        } else if (id == 3) {
            activity.startActivity(new Intent(activity, DemoLicenseUpgradeActivity.class));
        }
    }
}
