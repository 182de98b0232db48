/*
 * Checks that showing a native interstitial with no native ad still starts the full-screen native
 * screen, that the screen then finishes at once, and that the callback hears only that the ad was
 * unavailable.
 */
package ads.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velvotra.director.bench.fullscreennative.ui.activity.NativeInterstitialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class NativeInterstitialAdProviderTest {

    @Test
    public void withNoNativeAdTheInterstitialClosesAndThePlacementGoesOn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The events are collected in order, so the final check catches both a missing call and an
        // extra onAdShowed.
        List<String> events = new ArrayList<>();
        new NativeInterstitialAdProvider("FullScreenNativeInterstitialBenchAdProvider").showAd(host, "I_Test", new AdManager.AdCallback() {
            @Override
            public void onAdShowed() {
                events.add("showed");
            }

            @Override
            public void onAdUnavailable() {
                events.add("unavailable");
            }
        });

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(NativeInterstitialActivity.class.getName(), started.getComponent().getClassName());
        // The screen is built from the exact intent the host started, so its setup runs as it
        // would after that launch; with no ad to show it is already finishing.
        NativeInterstitialActivity screen = Robolectric.buildActivity(NativeInterstitialActivity.class, started).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(List.of("unavailable"), events);
    }
}
