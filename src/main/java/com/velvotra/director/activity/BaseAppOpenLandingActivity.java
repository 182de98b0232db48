package com.velvotra.director.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.consent.UmpConsentHelper;
import app.listener.NativeAdCallbacks;
import app.module.Logger;
import app.mvp.Presenter;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

/**
 * A landing screen that first settles the user's ad consent, then may show an app-open ad, and
 * then hands on to the subclass's nextAction. A step that comes due while the screen is paused
 * is recorded and taken when it resumes.
 */
public abstract class BaseAppOpenLandingActivity<P extends Presenter> extends ThemedBaseActivity<P> {
    public static final Logger LOG = new Logger("BaseAppOpenLandingActivity");

    /** Where the app-open ad stands. */
    public enum ShowState {
        Idle, ShowingAds, ReadyToShowButViewPaused, ReadyToShowBenchAdsButViewPaused
    }

    /** Where the landing stands. */
    public enum LandingState {
        Idle, UmpHandledButViewPaused
    }

    public enum AppOpenAdState {
        NotShown, AdShown
    }

    public static ShowState state = ShowState.Idle;
    public static LandingState landingState = LandingState.Idle;
    public AppOpenAdState appOpenAdState = AppOpenAdState.NotShown;
    public Handler handler;
    public AppOpenController appOpenController;

    /** The ad scene this screen shows its app-open ad under. */
    public abstract String getScene();

    /** Goes on once consent and any app-open ad are done. */
    public abstract void nextAction();

    /** Whether an app-open ad is wanted on this screen at all. */
    public boolean shouldShowAppOpen() {
        return true;
    }

    /** Whether an app-open ad may show now. */
    public boolean isAppOpenAllowed() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        state = ShowState.Idle;
        landingState = LandingState.Idle;
        if (isFinishing()) {
            return;
        }
        // Consent first; its completion continues the landing.
        UmpConsentHelper.handleUmp(this, new NativeAdCallbacks(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (landingState == LandingState.UmpHandledButViewPaused) {
            landingState = LandingState.Idle;
            continueLanding();
        } else if (state == ShowState.ReadyToShowButViewPaused || state == ShowState.ReadyToShowBenchAdsButViewPaused) {
            // The ad was shown, or its show was dropped, while this screen was covered.
            closeLanding();
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /** Consent is settled: shows an app-open ad if one is wanted and allowed, else goes on. */
    public void continueLanding() {
        if (isFinishing()) {
            return;
        }
        if (shouldShowAppOpen() && isAppOpenAllowed()) {
            appOpenController = new AppOpenController(this);
            appOpenController.start();
        } else {
            closeLanding();
        }
    }

    /** Ends the ad step and goes on. */
    public void closeLanding() {
        state = ShowState.Idle;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (!isFinishing()) {
            nextAction();
        }
    }
}
