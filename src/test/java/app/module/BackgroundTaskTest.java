/*
 * Tests the reminders that `BackgroundTask` posts. In the first test, two unchecked finished
 * downloads produce notification 1002 and a stored timestamp. A second run within the wait skips
 * 1002 and falls through to notification 1004, counted from a first open five days earlier. In the
 * second test, one unopened downloaded picture produces notification 1003 and no notification
 * 1001. Both tests set their state through `AppSettings` preferences and `DownloadRows`.
 */
package app.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import app.controller.AppSettings;
import app.download.DownloadRows;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

    @Test
    public void finishedDownloadsAreToldOnceInSixHoursAndTheNextRunFallsThroughToTheOtherReminders() {
        Application context = RuntimeEnvironment.getApplication();
        // Without this permission the shadow would not record the notifications.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        ShadowNotificationManager notifications = shadowOf(manager);
        // Stores 2 under "download_complete_not_checked_count", and that count appears in the text
        // asserted below.
        AppSettings.prefs.putInt(context, 2, "download_complete_not_checked_count");
        // 5 × 86400000 ms puts the first open exactly five days back, which gives the "5 days" in
        // the later reminder.
        AppSettings.prefs.putLong(context, "first_open_time", System.currentTimeMillis() - 5 * 86400000L);

        new BackgroundTask(context, 2).run();
        ShadowLooper.idleMainLooper();
        Notification finished = notifications.getNotification(1002);
        assertNotNull(finished);
        assertEquals("2 downloads finished, tap to view", shadowOf(finished).getContentText().toString());
        // Only the finished-downloads notification is posted on this run.
        assertEquals(1, notifications.size());
        // The stored time marks when the reminder was shown; the next run checks it to skip 1002.
        assertTrue(AppSettings.prefs.getLong(context, "should_show_download_complete_notification", 0L) > 0L);

        // Clearing the posted notifications lets the second run's results be checked on their own.
        manager.cancelAll();
        new BackgroundTask(context, 2).run();
        ShadowLooper.idleMainLooper();
        assertNull(notifications.getNotification(1002));
        // Nothing was ever downloaded, so the run ends at the days-without-a-download reminder,
        // counted from the first open five days ago.
        Notification days = notifications.getNotification(1004);
        assertNotNull(days);
        assertEquals("Nothing downloaded for 5 days, find something new", shadowOf(days).getContentText().toString());
        assertTrue(AppSettings.prefs.getLong(context, "last_how_long_not_download_notification_show_time", 0L) > 0L);
    }

    @Test
    public void unreadPicturesWithNoUnreadVideoGetThePictureReminder() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowNotificationManager notifications = shadowOf(context.getSystemService(NotificationManager.class));
        AppSettings.prefs.putLong(context, "first_open_time", System.currentTimeMillis() - 5 * 86400000L);
        // Clears the rows both before and after, in `finally`, so other tests neither see this
        // picture nor leave rows behind for it.
        DownloadRows.clear();
        try {
            DownloadRows.picture("cat.png", 0L);
            new BackgroundTask(context, 2).run();
            ShadowLooper.idleMainLooper();
        } finally {
            DownloadRows.clear();
        }
        // Nothing is posted under 1001; the picture reminder comes under 1003, with a count of 1.
        assertNull(notifications.getNotification(1001));
        Notification pictures = notifications.getNotification(1003);
        assertNotNull(pictures);
        assertEquals("1 downloaded picture not opened yet", shadowOf(pictures).getContentText().toString());
    }
}
