/*
 * Handles a View click for one of two targets chosen by kind. Kind 1 dismisses an
 * AppDownloadTipsDialog, and any other kind asks a DemoLicenseUpgradeActivity's presenter to
 * purchase the selected SKU.
 */
package app.click;

import android.view.View;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

import app.ui.dialog.AppDownloadTipsDialog;

public final class DialogActionClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public DialogActionClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // kind fixes the target's type: 1 AppDownloadTipsDialog, anything else
        // DemoLicenseUpgradeActivity.
        switch (this.kind) {
            case 1:
                ((AppDownloadTipsDialog) this.target).dismiss();
                break;
            default:
                // A target whose type does not match what kind implies throws ClassCastException
                // here.
                DemoLicenseUpgradeActivity demoLicenseUpgradeActivity = (DemoLicenseUpgradeActivity) this.target;
                // With no SKU selected the click does nothing, because the presenter is only
                // reached when selectedSku is set.
                if (demoLicenseUpgradeActivity.selectedSku != null) {
                    demoLicenseUpgradeActivity.presenterDelegate.getPresenter().purchase(demoLicenseUpgradeActivity.selectedSku);
                    break;
                }
                break;
        }
    }
}
