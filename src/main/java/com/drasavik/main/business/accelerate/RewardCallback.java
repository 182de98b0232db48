/*
 * Grants the accelerate free trial when the user earns a rewarded-ad reward; dismissing the ad
 * does nothing here.
 */
package com.drasavik.main.business.accelerate;

import android.annotation.SuppressLint;

import app.accelerate.AccelerateTrialManager;

import ads.AdManager;

public final class RewardCallback implements AdManager.AdRewardCallback {
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onUserEarnedReward() {

        AccelerateTrialManager.getInstance().startFreeTrial();
    }

    @Override
    public final void onAdDismissed() {

    }
}
