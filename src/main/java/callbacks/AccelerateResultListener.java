package callbacks;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import ads.AdManager;
import app.listener.RewardAdListener;

import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.MainActivity;

/**
 * Hears the accelerate dialog's choice (kind 1: on MainActivity): "bundle_upgrade" opens the
 * licence upgrade screen; "bundle_watch" shows the rewarded ad for a free acceleration, or the
 * loading dialog that waits for one.
 */
public final class AccelerateResultListener implements FragmentResultListener {
    public final Object target;
    public final int kind;

    public AccelerateResultListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        MainActivity activity = (MainActivity) target;
        String choice = result.getString("bundle_result");
        if ("bundle_upgrade".equals(choice)) {
            activity.startActivity(new Intent(activity, AppLicenseUpgradeActivity.class));
        } else if ("bundle_watch".equals(choice)) {
            AdManager adManager = AdManager.getInstance();
            if (adManager.isAdLoaded() && !activity.isFinishing()) {
                adManager.showRewardAd(activity, "R_Accelerate", new RewardAdListener(activity));
                return;
            }
            activity.showLoadingDialog();
        }
    }
}
