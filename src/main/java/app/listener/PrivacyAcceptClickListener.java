/*
 * Handles four unrelated buttons by mode, with each mode casting target to its own type. Mode 0
 * records privacy acceptance and starts an ad policy check. Mode 1 reports an empty result from
 * OpenBrowserDialogFragment and closes it. Mode 2 opens a fixed web address with an ACTION_VIEW
 * intent. Any other mode finds the Activity behind a Context and opens AppLicenseUpgradeActivity.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.LandingActivity;

import app.ads5.AdPolicyChecker;
import app.controller.AppSettings;
import app.module.Logger;
import app.ui.dialog.OpenBrowserDialogFragment;
import app.util.ContextUtils;
import app.util2.ScreenUtils;

/**
 * Click listener that dispatches on mode:
 * - 0: privacy policy accepted on LandingActivity
 * - 1: sends the open browser result and dismisses the dialog
 * - 2: opens the Play Store subscriptions page
 * - other: opens AppLicenseUpgradeActivity
 */
public final class PrivacyAcceptClickListener implements View.OnClickListener {

    private final int mode;
    private final Object target;

    public PrivacyAcceptClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                LandingActivity activity = (LandingActivity) target;
                Logger logger = LandingActivity.LOG;
                // The acceptance is stored before the check starts, so it is kept even if the
                // screen is left during the check.
                AppSettings.prefs.putBoolean(activity, "accept_privacy_policy", true);
                activity.messageView.setVisibility(View.GONE);
                activity.continueButton.setVisibility(View.GONE);
                // The message and button are hidden and a progress bar is shown while
                // AdPolicyChecker runs. A MixedActionListener in mode 0 is handed to the check.
                activity.loadingProgressBar.setVisibility(View.VISIBLE);
                AdPolicyChecker.check(activity, new MixedActionListener(activity, 0));
                break;
            }
            case 1: {
                OpenBrowserDialogFragment dialogFragment = (OpenBrowserDialogFragment) target;
                Bundle bundle = new Bundle();
                // A listener set on the parent fragment manager for result_open_browser receives
                // the empty bundle. The result is set before the dialog is dismissed.
                dialogFragment.getParentFragmentManager().setFragmentResult("result_open_browser", bundle);
                dialogFragment.dismiss();
                break;
            }
            case 2: {
                DemoLicenseUpgradeActivity activity = (DemoLicenseUpgradeActivity) target;
                Logger upgradeLogger = DemoLicenseUpgradeActivity.LOG;
                Logger screenLogger;
                screenLogger = ScreenUtils.LOG;
                activity.startActivity(
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/account/subscriptions")));
                break;
            }
            default: {
                Activity act = ContextUtils.findActivity((Context) target);
                // When no Activity is found for the Context, the click does nothing.
                if (act != null) {
                    act.startActivity(
                            new Intent(act, AppLicenseUpgradeActivity.class));
                }
            }
        }
    }
}
