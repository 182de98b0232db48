/*
 * Tests the floating-window action on the player screen, first without and then with the overlay
 * permission, and the window's two buttons. One test taps the action with no permission and
 * expects a prompt, then taps again with permission and expects a window. That window takes the
 * same `VideoPlayerController`, the player screen finishes, and the close button destroys the
 * controller. The other test shows the full-screen button starting `ThVideoViewActivity` again
 * with the playback's data. Both tests share the `player` field so that `closeWindow` can close
 * it.
 */
package app.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import app.player.PlayerCache;
import app.player.VideoPlayerController;
import app.player.ui.FloatingWindowView;
import app.video.PlayerScreen;

import com.welvelix.thvideoplayer.ui.activity.ThVideoViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import social.media.downloader.video.picture.saver.R;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowPlayTest {
    private PlayerScreen player;

    @After
    public void closeWindow() {
        // The window may be missing if a test stopped before opening it or if the close button
        // already removed it.
        if (FloatingWindowHolder.instance != null) {
            FloatingWindowHolder.instance.destroy();
        }
        player.close();
        // The overlay setting is a static shadow value, so it is reset here to keep it from
        // carrying into later tests.
        ShadowSettings.setCanDrawOverlays(false);
    }

    @Test
    public void floatingWindowNeedsTheOverlayPermissionThenTakesThePlayback() throws Exception {
        player = new PlayerScreen("Clip.mp4");
        VideoPlayerController controller = player.player();
        String floating = player.fragment.getString(R.string.floating_window);

        // without the permission the user is sent to grant it first
        player.tap(floating);
        // The latest dialog is the permission prompt; the screen must stay open and no window may
        // exist while the prompt shows.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNull(FloatingWindowHolder.instance);
        assertFalse(player.screen.get().isFinishing());
        ask.dismiss();

        // With the permission granted, the same tap now opens the window instead of the prompt.
        ShadowSettings.setCanDrawOverlays(true);
        player.tap(floating);
        FloatingWindowView window = FloatingWindowHolder.instance;
        assertNotNull(window);
        assertTrue(window.isAttachedToWindow());
        // the window plays on with the same controller; the screen closes
        assertSame(controller, PlayerCache.get().player);
        assertSame(controller, window.playManager.player);
        assertTrue(player.screen.get().isFinishing());

        // the window's close button ends the playback with the window
        window.findViewById(R.id.fw_btn_close).performClick();
        // Runs the posted work, so that closing the window and releasing the controller finish
        // before the checks.
        PlayerScreen.idle();
        assertNull(FloatingWindowHolder.instance);
        assertFalse(window.isAttachedToWindow());
        assertTrue(controller.destroyed);
        // The shared cache no longer holds the player after the close.
        assertNull(PlayerCache.get().player);
    }

    @Test
    public void fullScreenButtonTakesThePlaybackBackToThePlayer() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        player = new PlayerScreen("Back.mp4");
        player.tap(player.fragment.getString(R.string.floating_window));
        FloatingWindowView window = FloatingWindowHolder.instance;

        window.findViewById(R.id.fw_btn_full_screen).performClick();
        PlayerScreen.idle();
        // Reads the next activity start from the application's shadow, because the player screen
        // has already finished.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ThVideoViewActivity.class.getName(), back.getComponent().getClassName());
        // The extras tell the player it was reopened from the window and pass the `url_data` it
        // should play.
        assertTrue(back.getBooleanExtra("from_floating_window", false));
        assertNotNull(back.getParcelableExtra("url_data"));
        assertNull(FloatingWindowHolder.instance);
    }
}
