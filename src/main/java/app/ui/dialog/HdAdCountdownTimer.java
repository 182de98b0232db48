/*
 * Waits up to four seconds for a rewarded ad before an HD download, checking every 200 ms. On a
 * tick where the ad is loaded, it cancels the fragment's loadingTimer, closes the loading dialog
 * and shows the ad. Either ad outcome then continues with showParsedItem, but only an earned
 * reward sets selectAllVideos first. If time runs out, a remote config flag decides between
 * continuing anyway and showing the ad-load-failure dialog.
 */
package app.ui.dialog;

import android.os.CountDownTimer;

import ads.AdManager;
import app.config.RemoteConfig;
import com.welvelix.common.activity.ThinkActivity;

public final class HdAdCountdownTimer extends CountDownTimer {
    public final ImageVideoSelectDialogFragment fragment;
    public final LoadingProgressDialog loadingDialog;

    public HdAdCountdownTimer(ImageVideoSelectDialogFragment fragment, LoadingProgressDialog dialog) {
        // 4000 ms in total with a tick every 200 ms gives about 20 checks before onFinish.
        super(4000L, 200L);
        this.fragment = fragment;
        this.loadingDialog = dialog;
    }

    @Override
    public final void onTick(long millis) {
        boolean adLoaded = AdManager.getInstance().isLoaded();
        if (adLoaded) {
            ImageVideoSelectDialogFragment localFragment = this.fragment;
            if (localFragment.getActivity() != null) {
                localFragment.loadingTimer.cancel();
                LoadingProgressDialog dialog = this.loadingDialog;
                // isAdded keeps the dismiss from acting on a loading dialog that is not currently
                // attached.
                if (dialog.isAdded()) {
                    dialog.dismissSafely(localFragment.getActivity());
                }

                // "R_DownloadHDVideo" is the placement name passed to AdManager for this rewarded
                // ad.
                AdManager.getInstance().showRewardedAd(localFragment.getActivity(), "R_DownloadHDVideo", new AdManager.AdRewardCallback() {
                    @Override
                    public final void onAdDismissed() {
                        // Closing the ad continues the flow without setting selectAllVideos.
                        fragment.presenterHolder.getPresenter().showParsedItem(
                                fragment.progressHelper
                        );
                    }

                    @Override
                    public final void onUserEarnedReward() {
                        ImageVideoSelectDialogFragment localFragment = fragment;
                        // The flag is set before showParsedItem runs, so that call already sees
                        // it.
                        localFragment.selectAllVideos = true;
                        localFragment.presenterHolder.getPresenter().showParsedItem(
                                fragment.progressHelper
                        );
                    }
                });
            }
        }
    }

    @Override
    public final void onFinish() {
        ImageVideoSelectDialogFragment localFragment = this.fragment;
        if (localFragment.getActivity() != null) {
            this.loadingDialog.dismissSafely(localFragment.getActivity());
        }

        // The flag defaults to true, so when no remote value is set the flow continues to the
        // parsed item even though no ad was shown.
        boolean adsEnabled = RemoteConfig
                .getInstance()
                .getBoolean("vd", "ShowInterstitialIfNoRewardedAdEnabled", true);
        if (adsEnabled) {
            this.fragment.presenterHolder.getPresenter().showParsedItem(
                    this.fragment.progressHelper
            );
        } else if (this.fragment.getActivity() != null) {
            // This cast assumes the host activity is a ThinkActivity.
            ThinkActivity activity = (ThinkActivity) this.fragment.getActivity();
            // When the activity is paused nothing is shown, and the flow ends here without calling
            // showParsedItem.
            if (!activity.paused) {
                new ImageVideoSelectDialogFragment.AdLoadFailDialogFragment().show(this.fragment.getChildFragmentManager(), "AdLoadFailDialogFragment");
            }
        }
    }
}
