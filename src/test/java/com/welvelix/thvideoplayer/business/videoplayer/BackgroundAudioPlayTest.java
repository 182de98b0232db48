/*
 * Puts a player screen into background play and follows it: the started service and its
 * notification, the in-app mini control on another screen, and the close action coming back
 * through the media session. The player controller, PlayerCache, the floating manager's static
 * instance and the default EventBus live beyond a single test, so the test checks that they all
 * agree on one controller and one state. The @After method resets the floating manager's fields by
 * hand.
 */
package com.welvelix.thvideoplayer.business.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.eventbus.EventBus;
import app.model.PlayState;
import app.model.ToolbarAction;
import app.player.PlayerCache;
import app.player.VideoPlayerController;
import app.video.BackgroundAudioFloatingManager;
import app.video.MediaSessionCallback;
import app.video.PlayerScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class BackgroundAudioPlayTest {
    private PlayerScreen player;

    /**
     * The floating manager's static instance keeps its attached view, foreground activity, enabled
     * flag and EventBus registration between tests, so each test closes the player and clears all
     * of these.
     */
    @After
    public void closePlayer() {
        player.close();
        BackgroundAudioFloatingManager mini = BackgroundAudioFloatingManager.instance;
        mini.detach();
        mini.foregroundActivity = null;
        mini.enabled = false;
        EventBus.getDefault().unregister(mini);
    }

    @Test
    public void backgroundPlayShowsTheNotificationAndCloseStopsIt() throws Exception {
        player = new PlayerScreen("Song.mp4");
        VideoPlayerController controller = player.player();
        player.tap(ToolbarAction.BACKGROUND_PLAY);

        assertTrue(controller.inBackground);
        assertSame(controller, PlayerCache.get().player);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The application can start other services first, so the loop skips their intents until it
        // reaches the one aimed at the background play service.
        while (!start.getComponent().getClassName().equals(VideoBackgroundPlayService.class.getName())) {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals("Song.mp4", start.getStringExtra("key_name"));

        // The service is built from the intent the app actually sent, so onCreate and
        // onStartCommand read the same "key_name" extra. startCommand passes flags 0 and startId
        // 1.
        ServiceController<VideoBackgroundPlayService> service = Robolectric.buildService(VideoBackgroundPlayService.class, start).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the service's own id, so a notification posted under
        // any other id would not satisfy this check.
        Notification shown = shadowOf(notifications).getNotification(VideoBackgroundPlayService.NOTIFICATION_ID);
        assertEquals("Song.mp4", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // the notification's tap goes back to the player, which takes the playing controller over
        Intent back = shadowOf(shown.contentIntent).getSavedIntent();
        // The notification's PendingIntent is unwrapped to the saved Intent, and its
        // "open_as_background" flag is what lets a reopened player reuse the running controller.
        assertTrue(back.getBooleanExtra("open_as_background", false));

        // leaving the player, the app's other screens show the in-app mini control
        player.screen.get().finish();
        // The player activity is finished and then paused before the plain Activity is made
        // visible, so the app sees the player screen go away while a different screen is in front.
        player.screen.pause();
        Activity other = Robolectric.buildActivity(Activity.class).setup().visible().get();
        // the playing controller's next state update finds the screen's window up
        VideoPlayerController.postStateEvent();
        // Runs the work that the state event posted, so the floating manager can attach its root
        // view to the new foreground activity before the checks.
        PlayerScreen.idle();
        BackgroundAudioFloatingManager mini = BackgroundAudioFloatingManager.instance;
        assertSame(other, mini.floatingActivity);
        assertTrue(mini.rootLayout.isAttachedToWindow());

        // the close action reaches the session's callback (Robolectric's session routes no
        // transport controls, so the test hands it over as the session would)
        new MediaSessionCallback(service.get()).onCustomAction("action_close", null);
        PlayerScreen.idle();
        assertFalse(controller.inBackground);
        assertEquals(PlayState.Pause, controller.playbackState);
        // Closing stops two things: the service stops itself and the mini control's root layout is
        // cleared. The controller ends paused, not released.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(mini.rootLayout);
    }
}
