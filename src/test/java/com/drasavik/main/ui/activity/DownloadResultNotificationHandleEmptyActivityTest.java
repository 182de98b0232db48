/*
 * Follows a tapped download-complete notification. The empty activity receives the action and task
 * id, starts MainActivity with the same id, finishes, and resets the unchecked-download counter.
 * MainActivity built from that intent must then select the Downloaded tab and start the photo
 * viewer for the task. waitFor is a general poller that the photo viewer test also uses, and
 * DownloadRows.clear runs before and after each test.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.controller.AppSettings;
import app.download.DownloadRows;

/** A tapped download-complete notification opens the main screen on the Downloaded tab and the file in its viewer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadResultNotificationHandleEmptyActivityTest {

    /**
     * Polls the supplier up to 200 times; each round advances the main looper by 50 ms and sleeps
     * 10 ms. It returns the first non-null value, or null on timeout, so callers assert non-null
     * themselves.
     */
    static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        T result = value.get();
        for (int i = 0; i < 200 && result == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            result = value.get();
        }
        return result;
    }

    /**
     * The same clear runs under both annotations, so a test starts with no download rows even if
     * an earlier one failed before its own cleanup.
     */
    @Before
    @After
    public void tearDown() throws Exception {
        DownloadRows.clear();
    }

    @Test
    public void theNotificationOpensTheDownloadedPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long id = DownloadRows.picture("notified.png", 0);
        // The counter is seeded with 3 so that the later assertion of 0 shows the tap reset it.
        AppSettings.prefs.putInt(app, 3, "download_complete_not_checked_count");
        Intent tap = new Intent(app, DownloadResultNotificationHandleEmptyActivity.class)
                .putExtra("action", "download_complete").putExtra("download_task_id", id);
        DownloadResultNotificationHandleEmptyActivity empty = Robolectric.buildActivity(DownloadResultNotificationHandleEmptyActivity.class, tap).setup().get();

        Intent main = waitFor(() -> shadowOf(empty).getNextStartedActivity());
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The task id must pass through unchanged; -1 is returned only if the extra is missing.
        assertEquals(id, main.getLongExtra("download_task_id", -1));
        assertTrue(empty.isFinishing());
        assertEquals(0, AppSettings.prefs.getInt(app, -1, "download_complete_not_checked_count"));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity activity = controller.get();
        // MainActivity opens the viewer asynchronously, so the started intent is polled for.
        Intent viewer = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertNotNull(viewer);
        assertEquals(DownloadTaskPhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(id, viewer.getLongExtra("task_id", -1));
        assertTrue(activity.getCurrentFragment() instanceof app.browser.DownloadedTabFragment);
        controller.pause().stop().destroy();
    }
}
