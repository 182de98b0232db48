package app.accelerate;

import android.annotation.SuppressLint;

import ads.AdManager;

import com.drasavik.main.business.accelerate.AccelerateRemindActivity;

/**
 * Earning the reward starts the free trial; an ad that can't show starts the activity's countdown.
 */
public final class AccelerateRemindCallback implements AdManager.RewardedAdCallback {
    public final AccelerateRemindActivity activity;

    public AccelerateRemindCallback(AccelerateRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        int defaultFlags = AccelerateRemindActivity.DEFAULT_FLAGS;
        this.activity.startAdCountdown();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onUserEarnedReward() {
        AccelerateTrialManager.getInstance().startFreeTrial();
    }
}
