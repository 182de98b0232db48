package licenseui;

import android.content.DialogInterface;

import app.license.SubscriptionIntentUtils;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;

/**
 * "Resume" in the paused-licence dialog: opens Play's page of the paused subscription, whose result
 * comes back to the upgrade screen.
 */
public final class ResumeLicenseClickListener implements DialogInterface.OnClickListener {
    public final BaseLicenseUpgradeActivity activity;
    public final String pausedSkuId;

    public ResumeLicenseClickListener(BaseLicenseUpgradeActivity activity, String pausedSkuId) {
        this.activity = activity;
        this.pausedSkuId = pausedSkuId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.resultLauncher.launch(SubscriptionIntentUtils.createSubscriptionIntent(pausedSkuId, activity.getPackageName()));
    }
}
