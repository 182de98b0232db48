package app.browser;

import android.annotation.SuppressLint;

import ads.AdManager;

/**
 * An ad that can't show brings the loading dialog; earning the reward refreshes every adapter item.
 */
public final class RewardAdCallback implements AdManager.AdRewardCallback {
    public final DownloadingListFragment fragment;

    public RewardAdCallback(DownloadingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdClosed() {
        fragment.showLoadingAdsDialog();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onUserEarnedReward() {
        fragment.adapter.notifyDataSetChanged();
    }
}
