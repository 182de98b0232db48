/*
 * Runs the launch screen that decides when to open MainActivity. On a fresh start, onCreate
 * reports "open.app.ace" deep links to analytics. It closes the activity if it is not the task
 * root, then starts the consent helper and reads the start extras. nextAction either shows the
 * privacy-policy prompt with a continue button, or waits out a 2-second minimum splash before
 * startMainActivity forwards those extras. showInterstitialThenMain queues its ad step while the
 * activity is paused, and onDestroy cancels pending delayed work.
 */
package com.drasavik.main.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvotra.director.activity.BaseAppOpenLandingActivity;
import com.welvelix.common.activity.ThinkActivity;
import social.media.downloader.video.picture.saver.R;

import app.listener.MultiActionRunnable;
import app.listener.PrivacyAcceptClickListener;
import app.listener.PrivacyPolicySpan;

import app.module.Logger;

import app.mvp.Presenter;
import app.controller.AppSettings;

import adformat.AdFormat2;
import ads.AdManager;
import analytics.Analytics;
import app.consent.ConsentHelper;
import deeplink.DeepLinkHandler;
import notification.DailyNotificationConfig;
import app.config.RemoteConfig;
import app.remoteconfig.RemoteConfigFetcher;
import app.util2.ScreenUtils;

import java.util.HashMap;

public class LandingActivity extends BaseAppOpenLandingActivity<Presenter> {

    public static final Logger LOG = Logger.create(LandingActivity.class);

    public TextView messageView;
    public Button continueButton;

    public ProgressBar loadingProgressBar;

    /**
     * Elapsed-realtime timestamp from the end of onCreate; nextAction measures the minimum splash
     * time from it.
     */
    public long createTime;
    public ConsentHelper progressDialog;

    public CountDownTimer countDownTimer = null;

    private final Handler splashHandler = new Handler();

    /**
     * -1 until read from the "download_task_id" extra; it is forwarded to MainActivity unchanged.
     */
    public long taskId = -1;
    public boolean isRequestingNotificationPermission = false;
    public String detectUrl;
    public String startFrom;

    @Override
    @Nullable
    public final View getRootLayout() {
        return findViewById(R.id.root_view);
    }

    @Override
    public final boolean shouldShowAppOpen() {
        int count = AppSettings.getLaunchTimes(this);
        // Shows the app-open ad on any launch after the first; on the first launch only when the
        // remote "FirstOpenShowAppOpen" flag is on.
        return count > 0 || RemoteConfig.getInstance().getBoolean("vd", "FirstOpenShowAppOpen", false);
    }

    @Override
    public final boolean isAppOpenAllowed() {
        // Allowed when that remote flag is on or the user has already accepted the privacy policy.
        return RemoteConfig.getInstance().getBoolean("vd", "FirstOpenShowAppOpen", false)
                || AppSettings.prefs.getBoolean(this, "accept_privacy_policy", false);
    }

    public final void startMainActivity() {
        LOG.debug("startMainActivity, TaskId: " + taskId + ", From:" + startFrom);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("from", startFrom);
        intent.putExtra("url", detectUrl);
        intent.putExtra("download_task_id", taskId);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on a fresh creation, so a recreated activity does not send the deep-link event
        // again.
        if (savedInstanceState == null && getIntent() != null) {
            Intent intent = getIntent();
            boolean isAceLink;
            Uri data;
            if (intent != null && (data = intent.getData()) != null) {
                isAceLink = "open.app.ace".equalsIgnoreCase(data.getHost());
            } else {
                isAceLink = false;
            }
            boolean isAceEvent;
            if (!isAceLink) {
                isAceEvent = false;
            } else {
                Logger deepLinkLog = DeepLinkHandler.LOG;
                Uri uri = intent.getData();
                String host = uri.getHost();
                String featureId;
                if (!"open.app.ace".equalsIgnoreCase(host)) {
                    deepLinkLog.warn("Unknown data host, host: " + host);
                    featureId = null;
                } else {
                    String path = uri.getPath();
                    if (!"/open_feature".equalsIgnoreCase(path)) {
                        deepLinkLog.warn("Unknown data path, path: " + path);
                        featureId = null;
                    } else {
                        // Example: a URI with host open.app.ace, path /open_feature and feature=x
                        // gives featureId "x". Any other path, or an empty feature parameter,
                        // gives null.
                        featureId = uri.getQueryParameter("feature");
                        if (!TextUtils.isEmpty(featureId)) {
                            deepLinkLog.debug("featureId: " + featureId);
                        } else {
                            deepLinkLog.warn("Unexpected uri format, uri: " + uri);
                            featureId = null;
                        }
                    }
                }
                Analytics analytics = Analytics.getInstance();
                HashMap<String, Object> params = new HashMap<>();
                // A null feature id is sent as "none", so an ace link always produces exactly one
                // "deep_link_ace" event.
                params.put("feature_id", featureId == null ? "none" : featureId);
                analytics.sendEvent("deep_link_ace", params);
                isAceEvent = true;
            }
            if (isAceEvent) LOG.debug("ACE event sent");
        }

        // When launched on top of an existing task, this screen closes right away and the rest of
        // onCreate is skipped.
        if (!isTaskRoot()) {
            LOG.debug("LandingActivity is task root, finish.");
            finish();
            return;
        }

        Window window = getWindow();
        boolean screenAlwaysLight = ScreenUtils.isDarkMode(window.getContext());
        // Status-bar icons are set dark in light mode and light in dark mode.
        ScreenUtils.setLightStatusBar(window, !screenAlwaysLight);

        progressDialog = new ConsentHelper(this, R.string.app_name);
        progressDialog.start();
        startFrom = getIntent().getStringExtra("start_from");
        detectUrl = getIntent().getStringExtra("detect_url");
        taskId = getIntent().getLongExtra("download_task_id", -1);
        LOG.debug("mFrom = " + startFrom + ", mDetect Url: " + detectUrl + " mTaskId : " + taskId);

        if (startFrom != null) {
            DailyNotificationConfig.trackStartFrom(this, startFrom);
        }

        if ("from_single_download_failed_notification".equals(startFrom)) {
            // The notification id is derived from the task id: task 15 gives 2015, and a missing
            // extra (-1) gives 1999.
            final int notificationId = (int) (taskId + 2000L);
            DailyNotificationConfig.cancelNotification(notificationId, this);
        }

        setContentView(R.layout.activity_landing);

        RemoteConfig remoteConfigController = RemoteConfig.getInstance();
        // The server refresh is skipped and an error is logged while remote config is not ready.
        if (!remoteConfigController.ready) {
            RemoteConfig.LOG.error("Not ready. Skip refreshFromServer", null);
        } else {
            if (RemoteConfigFetcher.isInitialized() && RemoteConfigFetcher.instance != null) {
                RemoteConfigFetcher.fetch(false);
            }
        }
        loadingProgressBar = findViewById(R.id.loading_progress_bar);
        continueButton = findViewById(R.id.btn_continue);
        messageView = findViewById(R.id.tv_message);
        createTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Drops pending delayed runnables, such as the minimum-splash runnable posted by
        // nextAction, so they do not run after destroy.
        splashHandler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.stop();
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Refreshes the launch extras and repeats the notification handling from onCreate, but not
        // the deep-link reporting.
        startFrom = intent.getStringExtra("start_from");
        detectUrl = intent.getStringExtra("detect_url");
        taskId = intent.getLongExtra("download_task_id", -1);

        if (startFrom != null) {
            DailyNotificationConfig.trackStartFrom(this, startFrom);
        }

        if ("from_single_download_failed_notification".equals(startFrom)) {
            final int notificationId = (int) (taskId + 2000L);
            DailyNotificationConfig.cancelNotification(notificationId, this);
        }
    }

    @Override
    public final void nextAction() {
        LOG.debug("nextAction, mIsRequestingNotificationPermission:" + isRequestingNotificationPermission);
        boolean acceptPrivacyPolicy = AppSettings.prefs.getBoolean(this, "accept_privacy_policy", false);
        if (!acceptPrivacyPolicy) {
            String privacyPolicy = getResources().getString(R.string.privacy_policy);
            String message = getResources().getString(R.string.privacy_policy_message, privacyPolicy);
            SpannableString spannableString = new SpannableString(message);
            // When the message does not contain the policy text, no spans are added and
            // messageView keeps its old text.
            int start = message.indexOf(privacyPolicy);
            if (start >= 0) {
                UnderlineSpan underlineSpan = new UnderlineSpan();
                spannableString.setSpan(underlineSpan, start, start + privacyPolicy.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new PrivacyPolicySpan(this), start, start + privacyPolicy.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                messageView.setText(spannableString);
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            continueButton.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
            loadingProgressBar.setVisibility(View.GONE);
            continueButton.setOnClickListener(new PrivacyAcceptClickListener(this, 0));
        } else {
            // While this flag is set, the minimum splash wait is skipped and the interstitial step
            // runs directly.
            if (isRequestingNotificationPermission) {
                showInterstitialThenMain();
                return;
            }

            // Example: 500 ms since onCreate and no app-open ad shown gives a delay of 1500 ms;
            // 2500 ms, or an ad already shown, opens MainActivity at once.
            long waitTime = SystemClock.elapsedRealtime() - createTime;
            LOG.debug("waitTime: " + waitTime + ", hasShownAd:" + (appOpenAdState == AppOpenAdState.AdShown) + ", mCreateTime:" + createTime);

            final long minSplashTime;
            minSplashTime = 2 * 1000L;

            if (waitTime < minSplashTime && appOpenAdState != AppOpenAdState.AdShown) {
                long delayTimeDuration = minSplashTime - waitTime;

                LOG.debug("wait for " + delayTimeDuration + " to start main activity");

                Handler handler = splashHandler;
                handler.postDelayed(new MultiActionRunnable(this, 0), delayTimeDuration);
            } else {
                startMainActivity();
            }
        }
    }

    public final void showInterstitialThenMain() {
        if (AdManager.getInstance().shouldShowAd(AdFormat2.Interstitial, "I_EnterMainPage")) {
            final com.ironsource.lifecycle.c_2 showInterstitialAction = new com.ironsource.lifecycle.c_2(this, 1);
            // While paused, the action is stored in pendingActions with a null key rather than
            // being run now.
            if (paused) {
                // Queued instead of run while paused is set
                ThinkActivity.PendingAction pendingAction = new ThinkActivity.PendingAction();
                pendingAction.runnable = showInterstitialAction;
                pendingAction.key = null;
                pendingActions.add(pendingAction);
                return;
            }
            showInterstitialAction.run();
        } else {
            LOG.debug("Should not show I_ENTER_MAIN_PAGE, just startMainActivityAndFinishSelf");
            // When no interstitial is due, MainActivity opens directly and this screen finishes.
            startMainActivity();
        }
    }

    @Override
    public final String getScene() {
        return "O_AppStart";
    }

    @Override
    public final int getThemeType() {
        return 15;
    }
}
