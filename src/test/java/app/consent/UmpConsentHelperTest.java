/*
 * Checks that UmpConsentHelper.handleUmp reports onNetworkRequestComplete and then onComplete,
 * each once, both when the consent request fails and when a stored status is reused. The callbacks
 * append to the heard list, which each case compares with the expected order.
 */
package app.consent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UmpConsentHelperTest {
    private final List<String> heard = new ArrayList<>();
    private final ConsentCallback callback = new ConsentCallback() {
        @Override
        public void onComplete() {
            heard.add("complete");
        }

        @Override
        public void onNetworkRequestComplete() {
            heard.add("network");
        }
    };

    @Test
    public void anUnreachableConsentServiceEndsTheStepOnceAndASettledStatusEndsItAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UmpConsentHelper.handleUmp(activity, callback);
        // Runs the posted work, during which the consent request fails under Robolectric.
        ShadowLooper.idleMainLooper();
        // The failed request ends the step; its 10 s timeout was cancelled and adds nothing.
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
        // Network first, then complete, and each one once; a second complete from the timeout
        // would add a third entry.
        assertEquals(List.of("network", "complete"), heard);

        heard.clear();
        // With the last-status option on and a stored status of Obtained, both callbacks arrive
        // before handleUmp returns, with no looper idle.
        ConsentPrefs.prefs.putBoolean(activity, "use_last_consent_status_enabled", true);
        ConsentPrefs.prefs.putString(activity, "last_consent_status", "Obtained");
        UmpConsentHelper.handleUmp(activity, callback);
        assertEquals(List.of("network", "complete"), heard);
    }
}
