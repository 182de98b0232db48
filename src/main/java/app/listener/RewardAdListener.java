package app.listener;

import android.annotation.SuppressLint;

import ads.AdManager;
import app.module.Logger;
import com.drasavik.main.ui.activity.MainActivity;

/**
 * An ad that can't show brings a loading dialog; earning the reward grants it through the presenter.
 * The two callbacks act independently.
 */
public final class RewardAdListener implements AdManager.AdRewardCallback {

    public final MainActivity activity;
    public RewardAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        Logger logger = MainActivity.LOG;
        activity.showLoadingDialog();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onUserEarnedReward() {
        activity.presenterHolder.getPresenter().release();
    }
}
