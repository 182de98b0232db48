package app.browser;

import android.annotation.SuppressLint;

import ads.AdManager;

/**
 * Closing the ad shows the loading dialog, and earning the reward refreshes every adapter item.
 */
public final class RewardAdCallback implements AdManager.AdRewardCallback {
    public final AdFragment fragment;

    public RewardAdCallback(AdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdClosed() {
        fragment.showLoadingDialog();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onUserEarnedReward() {
        fragment.adapterHolder.getAdapter().refreshAll();
    }
}
