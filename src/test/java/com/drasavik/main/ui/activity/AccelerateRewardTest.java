package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

import app.accelerate.AccelerateTrialManager;
import social.media.downloader.video.picture.saver.R;

/** The accelerate offer's rewarded ad: with none to show, a loading dialog waits 4 s, then the app goes on. */
@RunWith(RobolectricTestRunner.class)
public class AccelerateRewardTest {

    @After
    public void tearDown() {
        AccelerateTrialManager manager = AccelerateTrialManager.getInstance();
        if (manager.timer != null) {
            manager.timer.cancel();
        }
        manager.endTrial();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void withNoRewardedAdTheWaitEndsAndTheFreeTrialStartsAsTheRemoteDefaultSays() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        // The main page offers acceleration again when a trial ends with downloads running.
        activity.showAccelerateDialog();
        ShadowLooper.idleMainLooper();
        DialogFragment offer = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AccelerateDialogFragment");
        offer.requireView().findViewById(R.id.accelerate_for_free_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("LoadingProgressDialogFragment"));
        assertNull(AccelerateTrialManager.getInstance().timer);

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("LoadingProgressDialogFragment"));
        assertNotNull(AccelerateTrialManager.getInstance().timer);
        assertTrue(AccelerateTrialManager.getInstance().freeTrialState.isActive());
    }
}
