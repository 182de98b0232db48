package com.velvotra.director.activity;

import adformat.AdFormat2;
import ads.AdManager;

import com.adjust.sdk.d0_2;

import net.pubnative.lite.sdk.mraid.a_2;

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
            activity.handler.post(new d0_2(activity, 4));
            return;
        }
        BaseAppOpenLandingActivity.state = BaseAppOpenLandingActivity.ShowState.ShowingAds;
        // a_2 shows the ad, then posts its watchdog (i0_2).
        activity.handler.post(new a_2(this, 2));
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
}
