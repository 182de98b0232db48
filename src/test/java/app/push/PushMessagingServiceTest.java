package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import app.controller.PromoConfig;

import com.drasavik.main.ui.activity.LandingActivity;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.OpenedScreens;
import com.drasavik.main.ui.activity.PushEmptyActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** A "message" push shows a notification that opens the app, and leaves its promo for the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {

    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    // The startup provider and WorkManager stay bound to the application they started with:
    // this test starts them with its own, and leaves them unstarted.
    @Before
    @After
    public void forgetTheStartedWorkManager() {
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
    }

    @After
    public void tearDown() {
        new PromoConfig(RuntimeEnvironment.getApplication()).markPromoHandled();
    }

    @Test
    public void aMessagePushNotifiesOpensTheAppAndLeavesItsPromo() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // the system creates the manifest's startup provider, which starts WorkManager, as the app starts
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        // without an action type nothing is handled
        service.onMessageReceived(new RemoteMessage(Map.of("push_id", "p0")));
        service.onMessageReceived(new RemoteMessage(Map.of("push_id", "p1", "action_type", "message",
                "action_data", "{\"message\":{\"title\":\"Sale\",\"content\":\"Half price today\"}}")));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // the message is handled by a worker, then on the main thread
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            shown = shadowOf(manager).getAllNotifications();
        }
        assertEquals(1, shown.size());
        assertEquals("Sale", shadowOf(shown.get(0)).getContentTitle().toString());

        Intent tapped = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(PushEmptyActivity.class.getName(), tapped.getComponent().getClassName());
        PushEmptyActivity empty = Robolectric.buildActivity(PushEmptyActivity.class, tapped).create().get();
        // with no url in the message the app itself opens
        Intent next = shadowOf(empty).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = screens.opened(Robolectric.buildActivity(MainActivity.class).setup()).get();
        ShadowLooper.idleMainLooper();
        Fragment promo = main.getSupportFragmentManager().findFragmentByTag("PushMessage");
        assertNotNull(promo);

        // a message with a url opens that page instead
        Intent withUrl = new Intent(tapped).putExtra("data_content", "{\"message\":{\"url\":\"http://127.0.0.1/sale\"}}");
        empty = Robolectric.buildActivity(PushEmptyActivity.class, withUrl).create().get();
        next = shadowOf(empty).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://127.0.0.1/sale", next.getDataString());
    }
}
