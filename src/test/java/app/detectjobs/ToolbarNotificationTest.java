/*
 * Opens MainActivity and takes the intent it used to start ToolbarService, then runs that service
 * through create and one start command. The notification posted under id 1002 is checked for a tap
 * target of LandingActivity with the toolbar start_from value. Replaying its delete intent as a
 * broadcast after cancelling must post it again. The service controller is kept in a field so
 * tearDown can destroy the service even when an assertion fails.
 */
package app.detectjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.drasavik.main.business.download.service.ToolbarService;
import com.drasavik.main.ui.activity.LandingActivity;
import com.drasavik.main.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Job 11: the quick-detect toolbar the main screen starts, its tap target, and its return when swiped away. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarNotificationTest {
    /**
     * Stays null if the test fails before building the service, which is why tearDown checks it.
     */
    private ServiceController<ToolbarService> service;

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        DownloadStores.reset();
    }

    @Test
    public void theToolbarOpensLandingAndComesBackWhenSwipedAway() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadStores.open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the start intent MainActivity issued for ToolbarService; null would mean the
        // main screen never started it.
        Intent start = DownloadStores.startedService(app, ToolbarService.class);
        assertNotNull(start);
        // The service is built from the very intent MainActivity sent and receives one start
        // command, with flags 0 and start id 1.
        service = Robolectric.buildService(ToolbarService.class, start).create().startCommand(0, 1);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification toolbar = shadowOf(manager).getNotification(1002);
        assertNotNull(toolbar);
        Intent tap = shadowOf(toolbar.contentIntent).getSavedIntent();
        assertEquals(LandingActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("from_toolbar_notification_link", tap.getStringExtra("start_from"));

        // The system sends a notification's delete intent when the user swipes it away; here the
        // test cancels the notification and then broadcasts that intent itself.
        manager.cancel(1002);
        assertNull(shadowOf(manager).getNotification(1002));
        app.sendBroadcast(shadowOf(toolbar.deleteIntent).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast alone has to bring the notification back under the same id.
        assertNotNull(shadowOf(manager).getNotification(1002));
    }
}
