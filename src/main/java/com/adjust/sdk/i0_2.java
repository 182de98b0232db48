/*
 * Runs one of three deferred actions chosen by b on target c. Kind 3 completes a consent callback,
 * and kind 4 saves a subtitle view's top margin and starts dragging it. Any other kind checks an
 * app-open landing after an ad show attempt. It either marks the landing ready but paused, or
 * closes it and reports a failure.
 */
package com.adjust.sdk;

import com.velvotra.director.activity.AppOpenController;
import com.velvotra.director.activity.BaseAppOpenLandingActivity;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

import adformat.AdFormat2;

import ads.AdManager;

import app.consent.ConsentCallback;

import app.module.Logger;

public final class i0_2 implements Runnable {
    public final int b;
    public final Object c;

    public i0_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public void run() {
        switch (b) {
            case 3: {
                ConsentCallback callback = (ConsentCallback) c;
                // A null callback is accepted and ignored.
                if (callback != null) {
                    callback.onComplete();
                }
                break;
            }
            case 4: {
                SubtitleTextView subtitleTextView = (SubtitleTextView) c;
                // Only a negative saved margin is overwritten, and only with a non-negative
                // current one; e.g. saved -1 and current 24 stores 24, and a later run with saved
                // 24 keeps it.
                if (subtitleTextView.savedTopMargin < 0 && subtitleTextView.currentTopMargin >= 0) {
                    subtitleTextView.savedTopMargin = subtitleTextView.currentTopMargin;
                }
                subtitleTextView.beginDragging();
                break;
            }
            default: {
                AppOpenController appOpenController = (AppOpenController) c;
                final BaseAppOpenLandingActivity activity = appOpenController.activity;
                // Acts only if the shared state is still ShowingAds and the activity is not
                // finishing; otherwise the check does nothing.
                if (BaseAppOpenLandingActivity.state == BaseAppOpenLandingActivity.ShowState.ShowingAds && !activity.isFinishing()) {
                    Logger logger = BaseAppOpenLandingActivity.LOG;
                    logger.warn("onAdShowed or onAdFailedToShow not called after 2s when try to show app open ad.", null);
                    // A paused activity keeps the ad as ready to show; one that is not paused is
                    // closed and reported with failed_to_show.
                    if (activity.paused) {
                        logger.info("Current activity is paused, ad shown paused");
                        BaseAppOpenLandingActivity.state = BaseAppOpenLandingActivity.ShowState.ReadyToShowButViewPaused;
                    } else {
                        logger.info("Current activity not paused, assume ad failed to show");
                        activity.closeLanding();
                        AdManager.getInstance().reportShowResult(AdFormat2.AppOpen, activity.getScene(), "failed_to_show");
                    }
                }
                break;
            }
        }
    }
}
