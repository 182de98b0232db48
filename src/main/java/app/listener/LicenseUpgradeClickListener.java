/*
 * Purchase button on the license upgrade screen: it buys the selected SKU through the activity's
 * presenter.
 */
package app.listener;

import android.view.View;

import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

public final class LicenseUpgradeClickListener implements View.OnClickListener {
    public final AppLicenseUpgradeActivity activity;

    public LicenseUpgradeClickListener(AppLicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppLicenseUpgradeActivity activity = this.activity;
        // With no SKU selected, the click is ignored.
        if (activity.selectedSku != null) {
            activity.presenterDelegate.getPresenter().purchase(activity.selectedSku);
        }
    }
}
