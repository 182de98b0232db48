/*
 * Waits up to four seconds for a rewarded ad while a loading dialog is on screen. Each tick asks
 * AdManager whether the ad is ready; once it is, the fragment's loading thread is cancelled, the
 * dialog dismissed and the ad shown, with a callback that refreshes the fragment's adapter when
 * the reward is earned. When time runs out, onFinish dismisses the dialog and, depending on a
 * remote-config flag, either refreshes the adapter or offers a load-failure dialog.
 */
package app.browser;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import ads.AdManager;
import app.config.RemoteConfig;
import app.ui.dialog.ImageVideoSelectDialogFragment;
import app.ui.dialog.LoadingProgressDialog;
import com.welvelix.common.activity.ThinkActivity;

public final class AdLoadCountdownTimer extends CountDownTimer {
    public final DownloadingListFragment fragment;
    public final LoadingProgressDialog  adFragment;

    public AdLoadCountdownTimer( DownloadingListFragment fragment,  LoadingProgressDialog  adFragment) {
        // A 4000 ms window checked every 200 ms gives about twenty readiness checks.
        super(4000L, 200L);
        this.fragment = fragment;
        this.adFragment = adFragment;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onFinish() {
        DownloadingListFragment fragment = this.fragment;
        if (fragment.getActivity() != null) {
            adFragment.dismissSafely(fragment.getActivity());
        }

        // The flag defaults to true, so without a remote value the adapter is refreshed even
        // though no ad was shown.
        if (RemoteConfig.getInstance().getBoolean("vd", "ShowInterstitialIfNoRewardedAdEnabled", true)) {
            fragment.adapter.notifyDataSetChanged();
        } else if (fragment.getActivity() != null && !((ThinkActivity) fragment.getActivity()).paused) {
            new ImageVideoSelectDialogFragment.AdLoadFailDialogFragment().show(fragment.getChildFragmentManager(), "AdLoadFailDialogFragment");
        }
    }

    @Override
    public final void onTick(long l) {
        if (AdManager.getInstance().isRewardedAdReady()) {
            DownloadingListFragment fragment = this.fragment;
            if (fragment.getActivity() != null) {
                fragment.loadingThread.cancel();
                LoadingProgressDialog dialog = adFragment;
                if (dialog.isAdded()) {
                    dialog.dismissSafely(fragment.getActivity());
                }

                // Here only the reward refreshes the adapter. An ad that can't show does nothing, unlike
                // in RewardAdCallback.
                AdManager.getInstance().showRewardedAd(fragment.getActivity(), "R_Accelerate", new AdManager.AdRewardCallback() {
                    
                    @Override
                    @SuppressLint("NotifyDataSetChanged")
                    public final void onUserEarnedReward() {
                        fragment.adapter.notifyDataSetChanged();
                    }

                    @Override
                    public final void onAdClosed() {}
                });
            }
        }
    }
}
