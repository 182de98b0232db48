/*
 * Runnable whose action code, fixed at construction, picks between starting a subtitle view's drag
 * and trying to show an app-open ad for a landing activity. Code 1 treats the payload as a
 * SubtitleTextView and every other code treats it as an AppOpenController, so a mismatched payload
 * throws ClassCastException. The ad path skips finishing activities, stops when the activity is
 * paused, and otherwise schedules a follow-up task two seconds later.
 */
package net.pubnative.lite.sdk.mraid;

import com.adjust.sdk.i0_2;
import com.velvotra.director.activity.AppOpenController;
import com.velvotra.director.activity.AppOpenController.ShowCallback;
import com.velvotra.director.activity.BaseAppOpenLandingActivity;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

import ads.AdManager;

public final class a_2 implements Runnable {

    private final Object payload;
    private final int actionType;

    public a_2(Object obj, int actionType) {
        this.actionType = actionType;
        payload = obj;
    }

    @Override
    public final void run() {
        // actionType selects which payload type is handled
        switch (actionType) {
            case 1:
                SubtitleTextView subtitleTextView = (SubtitleTextView) payload;
                // The top margin is saved only once: savedTopMargin stays negative until a
                // non-negative current value is copied in, e.g. saved -1 and current 12 gives 12,
                // and a later run keeps 12.
                if (subtitleTextView.savedTopMargin < 0) {
                    int i = subtitleTextView.currentTopMargin;
                    if (i >= 0) {
                        subtitleTextView.savedTopMargin = i;
                    }
                }
                subtitleTextView.beginDragging();
                return;
            default:
                AppOpenController appOpenController = (AppOpenController) payload;
                BaseAppOpenLandingActivity baseAppOpenLandingActivity = appOpenController.activity;
                if (!baseAppOpenLandingActivity.isFinishing()) {
                    // A paused activity records ReadyToShowButViewPaused and returns before any
                    // show attempt or delayed follow-up.
                    if (baseAppOpenLandingActivity.paused) {
                        BaseAppOpenLandingActivity.LOG.info("Current activity is paused, cancel current show.");
                        BaseAppOpenLandingActivity.state = BaseAppOpenLandingActivity.ShowState.ReadyToShowButViewPaused;
                        return;
                    }
                    AdManager adManager = AdManager.getInstance();
                    String scene = baseAppOpenLandingActivity.getScene();
                    AppOpenController.ShowCallback showCallback = new ShowCallback(appOpenController);
                    AdManager.AdShower adShower = adManager.adShower;
                                        // Before the mediation set the ads up, or without an ad shower, failure is
                    // reported straight to the callback.
                    if (!adManager.setupDone || adShower == null) {
                        showCallback.onAdFailedToShow();
                    } else {
                        adShower.show(baseAppOpenLandingActivity, scene, showCallback);
                    }
                    // Scheduled whether the show was attempted or failed at once; i0_2 is built
                    // with the controller and 5 and posted after 2000 ms on the activity's
                    // handler.
                    baseAppOpenLandingActivity.handler.postDelayed(new i0_2(appOpenController, 5), 2000L);
                    return;
                }
                return;
        }
    }
}
