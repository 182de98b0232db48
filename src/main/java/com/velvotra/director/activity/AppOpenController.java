package com.velvotra.director.activity;

import adformat.AdFormat2;
import ads.AdManager;
import app.module.Logger;

/**
 * Shows the app-open ad of a landing screen: when the ad manager wants one for the screen's scene
 * it is shown at once, with a watchdog for an ad network that never answers; else the landing
 * goes on and the ad is reported not ready.
 */
public final class AppOpenController {
    public final BaseAppOpenLandingActivity activity;

    public AppOpenController(BaseAppOpenLandingActivity activity) {
        this.activity = activity;
    }

    public void start() {
        if (!AdManager.getInstance().shouldShowAd(AdFormat2.AppOpen, activity.getScene())) {
            activity.handler.post(new NotReadyTask(activity));
            return;
        }
        BaseAppOpenLandingActivity.state = BaseAppOpenLandingActivity.ShowState.ShowingAds;
        activity.handler.post(new ShowTask(this));
    }

    /** What the ad network says of the show. */
    public static final class ShowCallback implements AdManager.AdCallback {
        public final AppOpenController controller;

        public ShowCallback(AppOpenController controller) {
            this.controller = controller;
        }

        public void onAdShowed() {
            BaseAppOpenLandingActivity.LOG.info("App open ad showed");
            BaseAppOpenLandingActivity.state = BaseAppOpenLandingActivity.ShowState.Idle;
            controller.activity.appOpenAdState = BaseAppOpenLandingActivity.AppOpenAdState.AdShown;
            AdManager.getInstance().reportShowResult(AdFormat2.AppOpen, controller.activity.getScene(), "success");
        }

        public void onAdClosed() {
            controller.activity.closeLanding();
        }

        public void onAdFailedToShow() {
            BaseAppOpenLandingActivity.LOG.info("App open ad failed to show");
            controller.activity.closeLanding();
            AdManager.getInstance().reportShowResult(AdFormat2.AppOpen, controller.activity.getScene(), "failed_to_show");
        }
    }

    /** No app-open ad for the screen: the landing goes on, and the show is reported not ready. */
    public static final class NotReadyTask implements Runnable {
        public final BaseAppOpenLandingActivity activity;

        public NotReadyTask(BaseAppOpenLandingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.closeLanding();
            AdManager.getInstance().reportShowResult(AdFormat2.AppOpen, activity.getScene(), "not_ready");
        }
    }

    /**
     * Shows the ad unless the screen is finishing; while paused, no show is attempted and the
     * state records ready-but-paused instead. A watchdog follows every show attempt.
     */
    public static final class ShowTask implements Runnable {
        public final AppOpenController controller;

        public ShowTask(AppOpenController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            BaseAppOpenLandingActivity activity = controller.activity;
            if (activity.isFinishing()) {
                return;
            }
            if (activity.paused) {
                BaseAppOpenLandingActivity.LOG.info("Current activity is paused, cancel current show.");
                BaseAppOpenLandingActivity.state = BaseAppOpenLandingActivity.ShowState.ReadyToShowButViewPaused;
                return;
            }
            AdManager adManager = AdManager.getInstance();
            ShowCallback showCallback = new ShowCallback(controller);
            AdManager.AdShower adShower = adManager.adShower;
            // Before the mediation set the ads up, or without an ad shower, failure is reported
            // straight to the callback.
            if (!adManager.setupDone || adShower == null) {
                showCallback.onAdFailedToShow();
            } else {
                adShower.show(activity, activity.getScene(), showCallback);
            }
            // Posted 2000 ms after every show attempt, whether it failed or not.
            activity.handler.postDelayed(new WatchdogTask(controller), 2000L);
        }
    }

    /**
     * Watchdog after an app-open show attempt. It acts only if the state is still ShowingAds and
     * the screen is not finishing. A paused screen means the ad is taken as shown while paused;
     * otherwise the show is taken as failed and reported as "failed_to_show".
     */
    public static final class WatchdogTask implements Runnable {
        public final AppOpenController controller;

        public WatchdogTask(AppOpenController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            BaseAppOpenLandingActivity activity = controller.activity;
            if (BaseAppOpenLandingActivity.state != BaseAppOpenLandingActivity.ShowState.ShowingAds || activity.isFinishing()) {
                return;
            }
            Logger logger = BaseAppOpenLandingActivity.LOG;
            logger.warn("onAdShowed or onAdFailedToShow not called after 2s when try to show app open ad.", null);
            if (activity.paused) {
                logger.info("Current activity is paused, ad shown paused");
                BaseAppOpenLandingActivity.state = BaseAppOpenLandingActivity.ShowState.ReadyToShowButViewPaused;
            } else {
                logger.info("Current activity not paused, assume ad failed to show");
                activity.closeLanding();
                AdManager.getInstance().reportShowResult(AdFormat2.AppOpen, activity.getScene(), "failed_to_show");
            }
        }
    }
}
