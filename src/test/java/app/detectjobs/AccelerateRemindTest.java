/*
 * Turns the accelerate feature on through remote config and opens the reminder screen with the
 * R_Accelerate ad scene. It then taps the free button in the offer dialog and advances the main
 * looper past the rewarded-ad wait. The shared state under test is the trial manager singleton's
 * timer and free trial state. Teardown finishes any running timer, empties the remote config and
 * resets the download stores, so the next test starts with no trial and the feature off.
 */
package app.detectjobs;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.accelerate.AccelerateTrialManager;
import app.config.RemoteConfig;

import com.drasavik.main.business.accelerate.AccelerateRemindActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import social.media.downloader.video.picture.saver.R;

/** Job 9: the accelerate offer after a large download; with no rewarded ad to watch, the free trial starts. */
@RunWith(RobolectricTestRunner.class)
public class AccelerateRemindTest {

    @After
    public void tearDown() throws Exception {
        AccelerateTrialManager manager = AccelerateTrialManager.getInstance();
        if (manager.timer != null) {
            // Calling onFinish directly ends the trial that the test started, instead of waiting
            // out its real length.
            manager.timer.onFinish();
        }
        RemoteConfig.getInstance().update(new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        DownloadStores.reset();
    }

    @Test
    public void acceptingTheOfferWithNoAdToWatchStartsTheFreeTrial() throws Exception {
        RemoteConfig.getInstance().update(new JSONObject().put("IsOpenAccelerate", true));
        // The config update is idled through the main looper before the screen opens, so the
        // screen already sees the feature switched on.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        AccelerateRemindActivity screen = DownloadStores.open(AccelerateRemindActivity.class,
                new Intent(app, AccelerateRemindActivity.class).putExtra("ad_scene", "R_Accelerate"));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment offer = screen.getSupportFragmentManager().findFragmentByTag("AccelerateDialogFragment");
        assertNotNull(offer);
        // No timer exists before the click, so a timer afterwards proves that the click started
        // the trial.
        assertNull(AccelerateTrialManager.getInstance().timer);

        offer.requireView().findViewById(R.id.accelerate_for_free_btn).performClick();
        // The rewarded ad is waited for four seconds; none loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotNull(AccelerateTrialManager.getInstance().timer);
        assertTrue(AccelerateTrialManager.getInstance().freeTrialState.isActive());
    }
}
