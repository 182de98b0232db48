/*
 * Checks that the countdown dialog's progress ring drains with time, with frames running only as
 * the clock advances.
 */
package app.ads.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drasavik.main.ui.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class PreparingAdsWithCountDownDialogTest {

    /** Halfway through the three-second countdown the ring shows about half of it left. */
    @Test
    public void theRingEmptiesAsTheCountdownRuns() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // frames come as the clock moves, as on a phone
        ShadowChoreographer.setPaused(true);
        PreparingAdsWithCountDownDialog dialog = new PreparingAdsWithCountDownDialog();
        dialog.showSafely(activity, "count_down");
        // Fifteen steps of 100 ms move the clock 1.5 s, half of the three-second countdown, so
        // about 50 of 100 should remain. The 40 to 60 range allows for frames landing on either
        // side of a step.
        for (int frame = 0; frame < 15; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        int left = dialog.getCountDownView().progressBar.getProgress();
        assertTrue(String.valueOf(left), left >= 40 && left <= 60);
    }
}
