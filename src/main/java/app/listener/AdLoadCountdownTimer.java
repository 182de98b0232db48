package app.listener;

import android.os.CountDownTimer;

import ads.AdManager;
import app.config.RemoteConfig;
import app.ui.dialog.ImageVideoSelectDialogFragment;
import app.ui.dialog.LoadingProgressDialog;

import com.drasavik.main.ui.activity.MainActivity;

/**
 * Waits up to 4 s, checking every 200 ms, for the rewarded ad that the main screen's accelerate
 * offer needs, while its loading dialog shows. A ready ad is shown at once; on timeout the remote
 * flag decides between granting the acceleration anyway (the default) and the load-fail dialog.
 */
public final class AdLoadCountdownTimer extends CountDownTimer {
    public final MainActivity activity;
    public final LoadingProgressDialog dialog;

    public AdLoadCountdownTimer(MainActivity activity, LoadingProgressDialog dialog) {
        super(4000L, 200L);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!AdManager.getInstance().isRewardedAdReady() || activity.isFinishing()) {
            return;
        }
        cancel();
        if (dialog.isAdded()) {
            dialog.dismissSafely(activity);
        }
        AdManager.getInstance().showRewardedAd(activity, "R_Accelerate", new RewardAdListener(activity));
    }

    @Override
    public void onFinish() {
        if (activity.isFinishing()) {
            return;
        }
        dialog.dismissSafely(activity);
        if (RemoteConfig.getInstance().getBoolean("vd", "ShowInterstitialIfNoRewardedAdEnabled", true)) {
            activity.presenterHolder.getPresenter().release();
        } else if (!activity.paused) {
            new ImageVideoSelectDialogFragment.AdLoadFailDialogFragment().showSafely(activity, "AdLoadFailDialogFragment");
        }
    }
}
