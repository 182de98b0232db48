/*
 * Shows a reminder screen that offers to accelerate through a rewarded ad. launch starts the
 * activity only when ads are allowed, and it tags the intent with an ad scene that onCreate reads
 * back. onCreate also secures the window when screenshots are not allowed. showDialog opens the
 * accelerate dialog and listens for its result: a yes starts startAdCountdown, anything else
 * finishes the activity. The countdown polls up to 4 seconds for a rewarded ad. If an ad becomes
 * ready it is shown with RewardCallback; on timeout a remote flag chooses between granting the
 * free trial directly and showing a load-failure dialog.
 */
package com.drasavik.main.business.accelerate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import app.accelerate.AccelerateTrialManager;
import app.controller.AppSettings;
import app.module.AppContext;
import app.module.AppLifecycleTracker;
import app.ui.dialog.AccelerateDialogFragment;
import app.ui.dialog.ImageVideoSelectDialogFragment;
import app.ui.dialog.LoadingProgressDialog;
import app.util2.ScreenUtils;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

import ads.AdManager;

import social.media.downloader.video.picture.saver.R;

import app.config.RemoteConfig;

public class AccelerateRemindActivity extends DialogFragmentActivity {
    /**
     * Holds the running ad-wait timer so onTick can cancel it. It takes the value that start()
     * returns, and that assignment is done before the first tick runs, because CountDownTimer
     * posts its first tick to its handler instead of calling it inside start().
     */
    public CountDownTimer adTimer;

    /**
     * Passed to overridePendingTransition as both the enter and exit animation; 0 means no
     * animation, so the screen appears without a transition.
     */
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Returns without starting anything when context is null or when
     * ScreenUtils.isAdAllowed(false) returns false.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        AppLifecycleTracker.getInstance();
        if (!ScreenUtils.isAdAllowed(false)) {
            return;
        }

        Intent intent = new Intent(context, AccelerateRemindActivity.class);
        // onCreate reads this extra back into adScene.
        intent.putExtra("ad_scene", "R_Accelerate");

        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);

        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(DEFAULT_FLAGS, DEFAULT_FLAGS);
        }
    }

    /**
     * Ad scene taken from the launching intent; it stays null when the extra is absent or the
     * intent is null.
     */
    public String adScene;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE stops screenshots and screen recording of this window while the settings
        // forbid screenshots.
        if (!AppSettings.isScreenshotAllowed(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        Intent intent = getIntent();
        if (intent != null) {
            adScene = intent.getStringExtra("ad_scene");
        }

    }

    @Override
    public final void showDialog() {
        AccelerateDialogFragment
                .newInstance("before_accelerate")
                .showSafely(this, "AccelerateDialogFragment");

        // The result bundle arrives under "request_result". A true start_accelerate begins the ad
        // wait; false or a missing key, which getBoolean reads as false, closes the activity. The
        // listener is bound to this activity's lifecycle.
        getSupportFragmentManager()
                .setFragmentResultListener(
                        "request_result",
                        this,
                        new FragmentResultListener() {
                            @Override
                            public void onFragmentResult(@NonNull String requestKey,
                                                         @NonNull Bundle bundle) {
                                boolean accelerate = bundle.getBoolean("start_accelerate");
                                if (accelerate) {
                                    startAdCountdown();
                                    return;
                                }

                                finish();
                            }
                        }
                );
    }

    /**
     * Shows a loading dialog, then checks every 200 ms for up to 4000 ms, which is about 20
     * checks, whether a rewarded ad is ready.
     */
    public final void startAdCountdown() {
        LoadingProgressDialog loadingDialog = LoadingProgressDialog.newInstance(
                AppContext.context.getString(R.string.loading_ads));
        loadingDialog.showSafely(this, "LoadingProgressDialogFragment");
        adTimer = new CountDownTimer(4000, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                // On the first ready check the timer is cancelled before anything else, so no
                // later tick and no onFinish runs. The loader is then dismissed and the ad is
                // shown, and the reward is handled by RewardCallback.
                if (AdManager.getInstance().isRewardedAdReady()) {
                    adTimer.cancel();
                    if (loadingDialog.isAdded()) {
                        loadingDialog.dismissSafely(AccelerateRemindActivity.this);
                    }
                    AdManager.getInstance().showRewardedAd(
                            AccelerateRemindActivity.this, "R_Accelerate", new RewardCallback());
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onFinish() {
                if (loadingDialog.isAdded()) {
                    loadingDialog.dismissSafely(AccelerateRemindActivity.this);
                }

                // Reached only when no ad became ready in time. The remote flag defaults to true
                // when unset: true grants the free trial without an ad, and false shows the
                // failure dialog.
                boolean backupPlan = RemoteConfig.getInstance()
                        .getBoolean("vd", "ShowInterstitialIfNoRewardedAdEnabled", true);
                if (backupPlan) {
                    AccelerateTrialManager.getInstance().startFreeTrial();
                } else {
                    // The failure dialog is not shown while the screen is paused.
                    if (!paused) {
                        new ImageVideoSelectDialogFragment.AdLoadFailDialogFragment()
                                .show(getSupportFragmentManager(),
                                        "AdLoadFailDialogFragment");
                    }
                }
            }
        }.start();
    }

}
