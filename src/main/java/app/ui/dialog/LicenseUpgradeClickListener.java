/*
 * Handles the button of DowngradeDialogFragment and takes one of three paths, chosen from the
 * flag, type and SKU id that fragment passes in. With the flag off it only dismisses. For type 3
 * with a non-empty SKU id it opens a subscription intent built from that id and the app package;
 * in every other case it starts AppLicenseUpgradeActivity. Each path ends by dismissing the
 * dialog.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.license.SubscriptionIntentUtils;

import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.MainActivity;

public final class LicenseUpgradeClickListener implements View.OnClickListener {
    public final DowngradeDialogFragment fragment;
    public final boolean showUpgrade;
    public final int actionType;
    /**
     * Holds the paused SKU id passed in by DowngradeDialogFragment, not a URL, and it may be null
     * or empty.
     */
    public final String targetUrl;

    public LicenseUpgradeClickListener(DowngradeDialogFragment downgradeDialogFragment, boolean b, int i, String str) {
        fragment = downgradeDialogFragment;
        showUpgrade = b;
        actionType = i;
        targetUrl = str;
    }

    public void onClick(View view) {
        DowngradeDialogFragment downgradeDialogFragment = fragment;
        if (!showUpgrade) {
            downgradeDialogFragment.dismiss();
            return;
        } else if (actionType == 3 && !TextUtils.isEmpty(targetUrl)) {
            FragmentActivity activity = downgradeDialogFragment.getActivity();
            if (activity != null) {
                // Hosts that have their own result launcher route the intent through it, so the
                // result returns to that activity; other activities fall back to startActivity.
                if (activity instanceof BaseLicenseUpgradeActivity) {
                    BaseLicenseUpgradeActivity baseLicenseUpgradeActivity = (BaseLicenseUpgradeActivity) activity;
                    Intent intent = SubscriptionIntentUtils.createSubscriptionIntent(targetUrl, baseLicenseUpgradeActivity.getPackageName());
                    baseLicenseUpgradeActivity.resultLauncher.launch(intent, null);
                } else if (activity instanceof MainActivity) {
                    MainActivity mainactivity = (MainActivity) activity;
                    Intent intent = SubscriptionIntentUtils.createSubscriptionIntent(targetUrl, mainactivity.getPackageName());
                    mainactivity.permissionResultLauncher.launch(intent, null);
                } else {
                    activity.startActivity(SubscriptionIntentUtils.createSubscriptionIntent(targetUrl, activity.getPackageName()));
                }

            }
            downgradeDialogFragment.dismiss();
        } else {
            Activity activity2 = downgradeDialogFragment.getActivity();
            Intent intent = new Intent(activity2, AppLicenseUpgradeActivity.class);
            // Without a host activity nothing is started, but the dialog is still dismissed.
            if (activity2 != null) {
                activity2.startActivity(intent);
            }
            downgradeDialogFragment.dismiss();
        }
        downgradeDialogFragment.dismiss();
    }
}
