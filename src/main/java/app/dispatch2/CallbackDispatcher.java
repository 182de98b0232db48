/*
 * Two callbacks share one class, and each casts target to its own screen. Fragment results
 * delivered to MainActivity start either the upgrade screen or a rewarded ad. A native-ad load on
 * ImageVideoSelectDialogFragment fills that dialog's ad container. kind is stored, but neither
 * method reads it.
 */
package app.dispatch2;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import android.view.View;
import android.view.ViewGroup;

import app.ads3.AdLayoutConfig;
import app.ads5.AdConfigManager;
import ads.AdManager;
import app.listener.RewardAdListener;
import app.ui.dialog.AdShowFailedCallback;
import app.ui.dialog.ImageVideoSelectDialogFragment;

import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.MainActivity;

import social.media.downloader.video.picture.saver.R;

public final class CallbackDispatcher implements AdManager.NativeAdListener, FragmentResultListener {
    public final Object target;
    public final int kind;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFragmentResult(String request, Bundle result) {
        switch (kind) {
            default:
                MainActivity this_ = (MainActivity) target;
                // Only the "request_result" key is handled; a missing or unknown "bundle_result"
                // value does nothing.
                if (request.equals("request_result")) {
                    String str = result.getString("bundle_result");
                    if (str != null) {
                        if (str.equals("bundle_upgrade")) {
                            this_.startActivity(new Intent(this_, AppLicenseUpgradeActivity.class));
                        } else {
                            if (str.equals("bundle_watch")) {
                                // When no rewarded ad is ready yet, a loading dialog is shown
                                // instead and no ad is shown here.
                                if (AdManager.getInstance().isRewardedAdReady()) {
                                    AdManager.getInstance().showRewardedAd(this_, "R_Accelerate", new RewardAdListener(this_));
                                } else {
                                    this_.showLoadingDialog();
                                }
                            }
                        }
                    }
                }
        }
    }

    // AdManager.NativeAdListener
    @Override
    public void onNativeAdLoaded() {
        ImageVideoSelectDialogFragment this_ = (ImageVideoSelectDialogFragment) this.target;
        AdManager.AdLoader2 adLoader = this_.adLoader;

        // Every guard must hold: a loader that has finished loading, a fragment that is still
        // attached and a live Context, which inflating the placeholder below needs.
        if (adLoader != null && adLoader.isLoaded() && !this_.isDetached() && this_.getContext() != null) {
            // The placeholder is added only while the container is hidden, so repeated loads do
            // not stack placeholders once it is visible.
            if (this_.adContainer.getVisibility() == View.GONE) {
                this_.adContainer.setVisibility(View.VISIBLE);
                this_.adContainer.removeAllViews();
                View placeholder = View.inflate(this_.getContext(),
                        R.layout.view_ads_native_6_placeholder,
                        null);
                this_.adContainer.addView(placeholder,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // The layout comes from the primary ad config, and any failure to show is reported to
            // an AdShowFailedCallback bound to the dialog.
            AdLayoutConfig unitName = AdConfigManager.primary().getLayoutConfig();
            adLoader.showAd(this_.adContainer,
                    unitName,
                    "N_ImageVideoSelectDialog",
                    new AdShowFailedCallback(this_));
        }
    }
}
