/*
 * Tests crash reporting and the feedback that follows it. The installed default uncaught-exception
 * handler is called directly, with CrashHandler.defaultHandler swapped for a recorder, so a crash
 * is saved, logged and handed on without ending the test. The remote config picks which exception
 * classes count. The second test goes on to the main screen's crash dialog, the feedback form and
 * its email check, and polls a local feedback server until the sent subject, content and email
 * arrive.
 */
package com.welvelix.feedback.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.config.RemoteConfig;
import app.controller.AppSettings;
import app.media.CrashHandler;

import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.OpenedScreens;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import social.media.downloader.video.picture.saver.R;

import stub.feedback.FeedbackServer;

/** After a crash the main screen offers feedback; the feedback screen sends it to the feedback server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Built screens are handed to this rule through screens.opened.
     */
    @Rule
    public final OpenedScreens screens = new OpenedScreens();
    /**
     * Only created by the second test, so tearDown stops it only when it exists.
     */
    private FeedbackServer server;

    /**
     * Resets the remote config to empty so crash-report settings don't carry over into other
     * tests.
     */
    @After
    public void tearDown() {
        RemoteConfig.getInstance().update(new JSONObject());
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aCrashNamedByItsClassAloneIsRecordedLoggedAndHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the remote config names classes but gives no message list
        RemoteConfig.getInstance().update(new JSONObject("{\"CrashReport\":{\"enabled\":true,\"class\":[\"IllegalStateException\"]}}"));
        // The previous handler is kept and replaced by a recorder, so the crash is captured here
        // instead of going on to the real handler.
        Thread.UncaughtExceptionHandler previous = CrashHandler.defaultHandler;
        Throwable[] handedOn = new Throwable[1];
        CrashHandler.defaultHandler = (thread, e) -> handedOn[0] = e;
        try {
            // Calls whatever default handler the app installed, exactly as an uncaught crash
            // would.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } finally {
            CrashHandler.defaultHandler = previous;
        }
        // The class name alone is enough: the crash flag is set, the log file is non-empty and the
        // exception is handed on.
        assertTrue(AppSettings.prefs.getBoolean(app, "has_crash_happened", false));
        assertTrue(new File(CrashHandler.getCrashLogPath(app)).length() > 0);
        assertTrue(handedOn[0] instanceof IllegalStateException);
    }

    @Test
    public void aReportedCrashLeadsToFeedbackThatReachesTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server's url is stored under "feedback_server" so the feedback client sends to it.
        server = new FeedbackServer(0);
        AppSettings.prefs.putString(app, "feedback_server", server.url());
        // Unlike the first test, this config also gives a message list, holding one empty string.
        RemoteConfig.getInstance().update(new JSONObject(
                "{\"CrashReport\":{\"enabled\":true,\"class\":[\"IllegalStateException\"],\"message\":[\"\"]}}"));

        // the app's crash handler records the crash, then hands it on to the previous handler
        Thread.UncaughtExceptionHandler previous = CrashHandler.defaultHandler;
        Throwable[] handedOn = new Throwable[1];
        CrashHandler.defaultHandler = (thread, e) -> handedOn[0] = e;
        try {
            // a crash of another kind than the remote config names is only handed on
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new NullPointerException("npe"));
            assertFalse(AppSettings.prefs.getBoolean(app, "has_crash_happened", false));
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            assertTrue(AppSettings.prefs.getBoolean(app, "has_crash_happened", false));
        } finally {
            CrashHandler.defaultHandler = previous;
        }
        assertTrue(handedOn[0] instanceof IllegalStateException);
        assertTrue(new File(CrashHandler.getCrashLogPath(app)).length() > 0);

        // The looper is idled so the main screen can show its crash-feedback dialog.
        MainActivity main = screens.opened(Robolectric.buildActivity(MainActivity.class).setup()).get();
        ShadowLooper.idleMainLooper();
        DialogFragment offer = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CrashFeedbackDialogFragment");
        // offered once per crash
        assertFalse(AppSettings.prefs.getBoolean(app, "has_crash_happened", false));
        // "Send now" starts the feedback screen with an intent that this test then builds the
        // screen from.
        offer.getDialog().findViewById(R.id.btn_send_now).performClick();
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());

        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
        // The fourth type option is picked only when the list has more than three.
        if (activity.typeOptionsList.getChildCount() > 3) {
            activity.typeOptionsList.getChildAt(3).performClick();
        }
        ((EditText) activity.findViewById(R.id.et_contact_method)).setText("not an email");
        ((EditText) activity.findViewById(R.id.et_content)).setText("It closed when I opened a video");
        // the contact must be an email address
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
        ((EditText) activity.findViewById(R.id.et_contact_method)).setText("me@example.com");
        // The submit is sent in the background, so the server is polled up to 500 times at 20 ms
        // each (about 10 s), idling the main looper between checks.
        activity.findViewById(R.id.btn_submit).performClick();

        List<Map<String, String>> received = server.received();
        for (int i = 0; i < 500 && received.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            received = server.received();
        }
        assertEquals(1, received.size());
        // The subject starts with the app name and version in brackets and marks the source as a
        // crash.
        assertTrue(received.get(0).get("subject").startsWith("[SDownloader][1.3.18]["));
        assertTrue(received.get(0).get("subject").contains("[Source: crash]"));
        assertTrue(received.get(0).get("content").startsWith("It closed when I opened a video"));
        assertEquals("me@example.com", received.get(0).get("email"));
    }
}
