/*
 * Drives the accelerate offer on MainActivity through its watch-for-free button, with AdManager's
 * rewarded unit swapped for test providers. It checks whether AccelerateTrialManager's trial timer
 * starts and whether the loading dialog fragment shows. The tests share singletons, so tearDown
 * restores the original unit, cancels any timer and ends the trial. The first test also calls
 * tearDown midway to run two cases in one method.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ads.AdManager;
import app.accelerate.AccelerateTrialManager;
import social.media.downloader.video.picture.saver.R;

/** The accelerate offer's rewarded ad: with none to show, a loading dialog waits 4 s, then the app goes on. */
@RunWith(RobolectricTestRunner.class)
public class AccelerateRewardTest {
    /**
     * Captured when the test instance is built, before any test replaces the unit, so tearDown can
     * put it back.
     */
    private final AdManager.RewardedAdProvider adsUnit = AdManager.getInstance().rewardedUnit;

    @After
    public void tearDown() {
        AdManager.getInstance().rewardedUnit = adsUnit;
        AccelerateTrialManager manager = AccelerateTrialManager.getInstance();
        if (manager.timer != null) {
            manager.timer.cancel();
        }
        // The second case of the first test expects the timer to be null again after this call, so
        // endTrial and the idle that follows must leave no trial running.
        manager.endTrial();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets up a fresh MainActivity, opens the accelerate dialog and clicks its free button. It
     * idles the main looper after each step so fragment transactions and posted work finish before
     * the next lookup.
     */
    private static MainActivity watchForFree() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        // The main page offers acceleration again when a trial ends with downloads running.
        activity.showAccelerateDialog();
        ShadowLooper.idleMainLooper();
        DialogFragment offer = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AccelerateDialogFragment");
        offer.requireView().findViewById(R.id.accelerate_for_free_btn).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** One rewarded ad ready (test-only; the app's networks never fill); it shows, or fails to. */
    private static void rewardedAdReady(boolean shows) {
        AdManager.getInstance().rewardedUnit = new AdManager.RewardedAdProvider() {
            // Set to false on the first show, so each provider serves one ad and any later
            // readiness check sees nothing ready.
            boolean ready = true;

            @Override
            public boolean isAdReady() {
                return ready;
            }

            @Override
            public void loadAd() {
            }

            @Override
            public void showAd(Activity activity, String scene, AdManager.AdRewardCallback callback) {
                ready = false;
                // A failed show reports only onAdFailedToShow and grants no reward, so the test
                // expects the loading dialog to be up and no timer.
                if (!shows) {
                    callback.onAdFailedToShow();
                    return;
                }
                callback.onAdShowed();
                callback.onUserEarnedReward();
                callback.onAdDismissed();
            }
        };
    }

    @Test
    public void aWatchedAdGrantsTheTrialAndOneThatFailsToShowWaitsForAnother() {
        rewardedAdReady(true);
        MainActivity activity = watchForFree();
        assertNotNull(AccelerateTrialManager.getInstance().timer);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("LoadingProgressDialogFragment"));
        tearDown();

        rewardedAdReady(false);
        activity = watchForFree();
        assertNull(AccelerateTrialManager.getInstance().timer);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("LoadingProgressDialogFragment"));
    }

    @Test
    public void withNoRewardedAdTheWaitEndsAndTheFreeTrialStartsAsTheRemoteDefaultSays() {
        MainActivity activity = watchForFree();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("LoadingProgressDialogFragment"));
        assertNull(AccelerateTrialManager.getInstance().timer);

        // Idling five seconds of clock passes the 4 s wait, after which the dialog is gone and the
        // trial has started.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("LoadingProgressDialogFragment"));
        assertNotNull(AccelerateTrialManager.getInstance().timer);
        assertTrue(AccelerateTrialManager.getInstance().freeTrialState.isActive());
    }
}
