/*
 * Fragment-result listener for a DownloadingListFragment. Under the key "request_result", a
 * "bundle_result" of "bundle_upgrade" opens AppLicenseUpgradeActivity. A value of "bundle_watch"
 * shows a rewarded ad, or a loading-ads dialog when the ad cannot be shown.
 */
package app.browser;

import android.content.Intent;
import android.os.Bundle;

import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

import ads.AdManager;

public final class UpgradeResultListener implements androidx.fragment.app.FragmentResultListener {
    public final DownloadingListFragment fragment;

    public UpgradeResultListener(DownloadingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        // Other keys, a null result string and unknown values are all ignored.
        if (str.equals("request_result")) {
            String string = bundle.getString("bundle_result");
            if (string != null) {
                boolean equals = string.equals("bundle_upgrade");
                DownloadingListFragment fragment = this.fragment;
                if (equals) {
                    fragment.startActivity(new Intent(fragment.getActivity(), AppLicenseUpgradeActivity.class));
                } else if (string.equals("bundle_watch")) {
                    AdManager adManager = AdManager.getInstance();
                    // The rewarded ad with placement "R_Accelerate" is shown only when an ad is
                    // loaded and the fragment still has an activity; otherwise
                    // showLoadingAdsDialog runs instead.
                    if (adManager.isAdLoaded() && fragment.getActivity() != null) {
                        AdManager.getInstance().showRewardAd(fragment.getActivity(), "R_Accelerate", new RewardAdCallback(fragment));
                        return;
                    }
                    fragment.showLoadingAdsDialog();
                }
            }
        }
    }
}
