/*
 * Drives LandingActivity under Robolectric through three paths: the privacy gate on a first run,
 * deep links reported to analytics, and the notification-permission route on to MainActivity. Work
 * that follows a click runs partly off the main thread, so each wait sleeps in real time and then
 * advances the main looper, retrying up to 100 times. The helpers share one route:
 * acceptAndTurnNotificationsOn clicks through the gate and the prompt, and then nextStarted and
 * waitForMain drain the activity's queue of started intents. Each read of that queue removes the
 * intent it returns.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import analytics.Analytics;

import app.controller.AppSettings;
import app.util2.IntentDispatcher;

import com.drasavik.main.business.download.service.ToolbarService;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import social.media.downloader.video.picture.saver.R;

import tracking.TrackHandler;

/** On a first run the launcher holds the user at the privacy gate; accepting opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    // The dispatcher keeps the application it was first asked with: this test's one, and none after it.
    @Before
    @After
    public void forgetTheDispatchersApplication() {
        ReflectionHelpers.setStaticField(IntentDispatcher.class, "instance", null);
    }

    @Test
    public void acceptingThePrivacyGateOpensMainActivity() throws Exception {
        // The extra is under "start_from" here, and the assertion at the end reads it back under
        // "from". visible() attaches the window, which isShown needs below.
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class,
                new Intent().putExtra("start_from", "from_toolbar")).setup().visible().get();
        // Runs the tasks posted during setup, so that the gate's views are in place before they
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View accept = activity.findViewById(R.id.btn_continue);
        // isShown is true only when the view and every ancestor are visible and attached to a
        // window.
        assertTrue(accept.isShown());
        // Robolectric gives each test a fresh application and fresh preferences, so the flag
        // starts unset.
        assertFalse(AppSettings.prefs.getBoolean(activity, "accept_privacy_policy", false));

        accept.performClick();
        // The flag is checked before any idling, so the click must store the acceptance
        // synchronously.
        assertTrue(AppSettings.prefs.getBoolean(activity, "accept_privacy_policy", false));
        Intent next = null;
        // Gives up after 100 rounds: about 5 s of real time (100 × 50 ms) and 20 s of looper time
        // (100 × 200 ms). A null intent at that point fails assertNotNull below.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Android 13 and later ask to allow notifications first; the user closes the prompt
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // getShowsDialog separates fragments shown as dialogs from DialogFragments
                // embedded as plain views. Only the shown ones block the flow and are dismissed.
                if (f instanceof DialogFragment && ((DialogFragment) f).getShowsDialog()) {
                    ((DialogFragment) f).dismiss();
                }
            }
            // Returns null while nothing has been started, which keeps the loop going.
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        // Assumes an explicit intent. An intent without a component would throw here rather than
        // fail the assertion.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the launch source goes on to the main screen under its name there
        assertEquals("from_toolbar", next.getStringExtra("from"));
    }

    @Test
    public void anOpenFeatureLinkOpensLandingAndReportsTheFeature() {
        // One entry for each deep_link_ace event, in the order the events arrive. Events with any
        // other name are ignored.
        List<Object> features = new ArrayList<>();
        TrackHandler recorder = new TrackHandler() {
            public void init(Context context) {
            }

            public void addProperties(List<Pair<String, String>> properties) {
            }

            public void trackEvent(String name, Map<String, ?> params) {
                if ("deep_link_ace".equals(name)) {
                    features.add(params.get("feature_id"));
                }
            }
        };
        // The handler list belongs to a shared singleton. Removing the recorder in finally keeps
        // it from hearing later tests, even when an assertion fails.
        Analytics.getInstance().eventHandlers.add(recorder);
        try {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://open.app.ace/open_feature?feature=vault"))
                    .addCategory(Intent.CATEGORY_BROWSABLE);
            // Resolving with flags 0 checks the manifest's intent filter: a browsable VIEW link to
            // this address must reach LandingActivity. A null result would throw on the next line.
            ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
            assertEquals(LandingActivity.class.getName(), target.activityInfo.name);
            // The event must be sent during create, start and resume, because the assertion
            // follows without any idling.
            Robolectric.buildActivity(LandingActivity.class, link).setup();
            // a link without a feature, or to another path, is reported as none
            Robolectric.buildActivity(LandingActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://open.app.ace/open_feature"))).setup();
            // These two intents lack CATEGORY_BROWSABLE. They are started directly, not resolved,
            // so only the missing feature and the other path matter.
            Robolectric.buildActivity(LandingActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://open.app.ace/other?feature=vault"))).setup();
            // Three launches give three entries: the first link's feature, then "none" for each of
            // the other two.
            assertEquals(List.of("vault", "none", "none"), features);
        } finally {
            Analytics.getInstance().eventHandlers.remove(recorder);
        }
    }

    @Test
    public void turningNotificationsOnAsksForThePermissionThenStartsTheToolbarAndMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A plain intent with no extras, as a launch that names no source.
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class, new Intent()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        acceptAndTurnNotificationsOn(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Skips and drops any other intents the landing screen started first. A null here would
        // fail on the next line.
        Intent ask = nextStarted(activity, RuntimePermissionRequestActivity.class);
        // Builds the permission screen from the captured intent, so that its recorded request can
        // be read.
        RuntimePermissionRequestActivity system = Robolectric.buildActivity(RuntimePermissionRequestActivity.class, ask).setup().get();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(system).getLastRequestedPermission().requestedPermissions[0]);

        // the user allows it
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Robolectric shows no system prompt, so the result is delivered by hand. The grant above
        // keeps later permission checks in step with the result reported here.
        system.onRequestPermissionsResult(1, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // Records services started through the application, so the toolbar service shows up here
        // and not on the activity.
        assertEquals(ToolbarService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(waitForMain(activity));
    }

    @Test
    public void turningNotificationsOnWhenTheyAreAlreadyAllowedStartsMain() throws Exception {
        // Granting before the screen is built means the notification check finds the permission
        // already held. The test then expects the main screen with no permission screen in
        // between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class, new Intent()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        acceptAndTurnNotificationsOn(activity);
        assertNotNull(waitForMain(activity));
    }

    /** Accepts the privacy gate, waits for the notification prompt and turns notifications on there. */
    private static void acceptAndTurnNotificationsOn(LandingActivity activity) throws InterruptedException {
        // Any screens started by this click stay in the activity's queue for the caller to drain.
        activity.findViewById(R.id.btn_continue).performClick();
        DialogFragment prompt = null;
        for (int i = 0; i < 100 && prompt == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Looked up by tag each round. The lookup stays null until the fragment transaction
            // has run on the main looper.
            prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RequestNotificationDialogFragment");
        }
        // If the prompt never appeared within 100 rounds, prompt is still null here and the test
        // fails with a NullPointerException.
        prompt.getDialog().findViewById(R.id.btn_view).performClick();
    }

    /**
     * Polls like the loops above and returns the MainActivity intent, or null after 100 rounds.
     * Because nextStarted consumes the queue, any other screens started meanwhile are lost to
     * later reads.
     */
    private static Intent waitForMain(LandingActivity activity) throws InterruptedException {
        Intent main = null;
        for (int i = 0; i < 100 && main == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            main = nextStarted(activity, MainActivity.class);
        }
        return main;
    }

    /** The next screen of this class that the activity started, passing over any other. */
    private static Intent nextStarted(LandingActivity activity, Class<?> screen) {
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            // Implicit intents have no component and are passed over with the rest.
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
