/*
 * Exercises the full-screen player's controls through PlayerScreen, which opens a loaded player
 * screen and later closes it along with any background controller. Tests tap toolbar buttons or
 * More-menu rows by their displayed names and idle the main looper. They then read the controller,
 * the preferences, the audio manager or the widget's views to see the effect. Two tests build the
 * main screen with saved rows so the player gets a list of downloaded videos, and two check that
 * closed or recreated screens let their player and activity go.
 */
package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.download.DownloadRows;
import app.model.PlaySpeed;
import app.model.PlayState;
import app.model.RepeatMode;
import app.model.ToolbarAction;
import app.player.VideoPlayerController;
import app.player.ui.ExoVideoView;
import app.player.ui.MoreMenuSheet;
import app.player.ui.SubtitleOffsetDialog;
import app.settings.AppPreferences;

import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.PreviewOnlineVideoActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;
import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import resources.ToolbarActionResources;
import sheet.PlayerSheetContract;

import social.media.downloader.video.picture.saver.R;

/** The bottom bar's play/pause, previous and next, the toolbar's speed, repeat and mute on the playing video, and the More menu's items. */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {

    @Test
    public void toolbarSetsSpeedRepeatAndMute() throws Exception {
        PlayerScreen player = new PlayerScreen("Clip.mp4");
        Context context = player.screen.get();
        VideoPlayerController controller = player.player();

        player.tap(ToolbarAction.SPEED);
        ViewGroup speeds = player.widget().playSpeedPopup.speedGrid;
        for (int i = 0; i < speeds.getChildCount(); i++) {
            Button choice = speeds.getChildAt(i).findViewById(R.id.play_speed_button);
            // Speed buttons are matched by their label, so this depends on the 1.5X text; with no
            // match nothing is clicked and the asserts below fail.
            if ("1.5X".contentEquals(choice.getText())) {
                choice.performClick();
            }
        }
        PlayerScreen.idle();
        // The choice is expected both in the stored preference and in the ExoPlayer's playback
        // parameters.
        assertEquals(PlaySpeed.SPEED_1_5X, AppPreferences.getPlaySpeed(context));
        assertEquals(1.5f, controller.localPlayer.exoPlayer.getPlaybackParameters().speed, 0f);

        // Only a change is checked, since the starting mode and the order in which modes follow
        // come from the controller.
        RepeatMode before = controller.repeatMode;
        player.tap(ToolbarAction.REPEAT);
        assertNotEquals(before, controller.repeatMode);

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A level of 7 is set so the second mute tap can be seen restoring that same level rather
        // than some default.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        player.tap(ToolbarAction.MUTE);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        player.tap(ToolbarAction.MUTE);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        player.close();
    }

    @Test
    public void bottomBarPlaysPausesAndStepsThroughTheDownloadedVideos() throws Exception {
        // Rows from earlier tests are cleared first, so the list is built from these two files.
        DownloadRows.clear();
        DownloadRows.file("First.mp4", "video/mp4", 0);
        DownloadRows.file("Second.mp4", "video/mp4", 0);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The player is opened from the Second row's tap, so the controller starts on that video
        // with the saved rows as its list.
        PlayerScreen player = new PlayerScreen(DownloadTaskVideoPlayerActivity.class, DownloadRows.tapRow(main.get(), "Second.mp4"));
        VideoPlayerController controller = player.player();
        VideoBottomBarView bar = player.widget().bottomBarView;
        assertEquals("Second", controller.currentName);

        bar.playButton.performClick();
        // State changes arrive asynchronously; waitFor polls up to 150 rounds of a 20 ms sleep and
        // a 200 ms looper idle before the assertion.
        PlayerScreen.waitFor(() -> controller.playbackState == PlayState.Pause);
        assertEquals(PlayState.Pause, controller.playbackState);
        bar.playButton.performClick();
        PlayerScreen.waitFor(() -> controller.playbackState == PlayState.Playing);
        assertEquals(PlayState.Playing, controller.playbackState);

        // From Second, next gives First and previous returns to Second, so the two steps undo each
        // other over this two-item list.
        bar.nextButton.performClick();
        PlayerScreen.idle();
        assertEquals("First", controller.currentName);
        bar.previousButton.performClick();
        PlayerScreen.idle();
        assertEquals("Second", controller.currentName);
        player.close();
        // The main screen built for the row tap is torn down here too, so it does not linger into
        // later tests.
        main.pause().stop().destroy();
        DownloadRows.clear();
    }

    @Test
    public void aVideoBackFromTheBackgroundAfterThePlaylistKeepsItsPicture() throws Exception {
        DownloadRows.clear();
        // An audio row sits in the list beside the video, so the playlist holds mixed media when
        // background mode ends.
        DownloadRows.file("Song.mp3", "audio/mpeg", 0);
        DownloadRows.file("Clip.mp4", "video/mp4", 0);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PlayerScreen player = new PlayerScreen(DownloadTaskVideoPlayerActivity.class, DownloadRows.tapRow(main.get(), "Clip.mp4"));
        VideoPlayerController controller = player.player();
        player.widget().showPlaylist();
        PlayerScreen.idle();
        // The video view must not be flagged as audio once background mode ends after the playlist
        // was opened.
        controller.setBackgroundMode(false);
        assertFalse(((ExoVideoView) controller.getVideoView()).isAudio);
        player.close();
        main.pause().stop().destroy();
        DownloadRows.clear();
    }

    @Test
    public void moreMenuItemsOpenTheirSheets() throws Exception {
        PlayerScreen player = new PlayerScreen("Menu.mp4");
        FullScreenVideoWidgetController widget = player.widget();
        PlayerSheetContract sheets = PlayerSheetContract.getInstance(player.screen.get());

        pick(player, ToolbarAction.SUBTITLES);
        // Each sheet is dismissed and the looper idled before the next pick, so the next item is
        // not picked while a sheet is still over the menu.
        assertTrue(sheets.getCurrentSheet() instanceof SubtitleOffsetDialog);
        sheets.getCurrentSheet().dismiss();
        PlayerScreen.idle();

        pick(player, ToolbarAction.EQUALIZER);
        assertTrue(widget.equalizerDialog.isAttachedToWindow());
        widget.equalizerDialog.dismiss();
        PlayerScreen.idle();

        pick(player, ToolbarAction.BOOKMARK);
        assertTrue(widget.bookmarkSheet.isAttachedToWindow());
        player.close();
    }

    @Test
    public void turningThePhoneLetsTheOldPlayerGo() throws Exception {
        PlayerScreen player = new PlayerScreen("Turn.mp4");
        VideoPlayerController before = player.player();

        // recreate destroys the current activity and builds a new one, as a rotation does; the
        // controller fetched before must then be marked destroyed.
        player.screen.recreate();
        PlayerScreen.idle();
        assertTrue(before.destroyed);
        player.close();
    }

    @Test
    public void leavingThePlayerWithASheetOpenLetsTheScreenGo() throws Exception {
        WeakReference<Activity> left = leaveWithSubtitleSheet();
        // the screen's delayed steps run out
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        // Collection is not certain on any one call, so up to 20 gc calls with 50 ms sleeps are
        // tried before the weak reference is checked.
        for (int i = 0; i < 20 && left.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(left.get());
    }

    /** Opens the player, shows its subtitle sheet and leaves the screen with the sheet still up. */
    private static WeakReference<Activity> leaveWithSubtitleSheet() throws Exception {
        PlayerScreen player = new PlayerScreen("Leave.mp4");
        pick(player, ToolbarAction.SUBTITLES);
        player.close();
        // The reference is made inside this helper so no local in the test method keeps the
        // activity reachable.
        return new WeakReference<>(player.screen.get());
    }

    @Test
    public void playlistOfAnOnlineVideoShowsNoDuration() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An http URL makes this an online video; only the playlist row's duration view is
        // checked, not playback.
        PreviewOnlineVideoActivity.start(host, "http://127.0.0.1:9/clip.mp4", "video/mp4", null, "Clip", new Bundle(), true);
        PlayerScreen player = new PlayerScreen(PreviewOnlineVideoActivity.class, shadowOf(host).getNextStartedActivity());
        player.widget().showPlaylist();
        PlayerScreen.idle();
        // Only the first row is checked, and its duration view must be GONE rather than just
        // blank.
        View row = player.widget().playlistView.playlistView.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.item_video_duration).getVisibility());
        player.close();
    }

    /** The title bar's More menu, and the item of that action in it. */
    private static void pick(PlayerScreen player, ToolbarAction action) {
        // Rows are matched by the localized name that the action resources give, so the lookup
        // follows the app's strings.
        player.widget().showMoreMenu(MoreMenuSheet.Mode.FULL);
        PlayerScreen.idle();
        RecyclerView items = player.widget().moreMenuSheet.menuList;
        String name = items.getContext().getString(ToolbarActionResources.getNameRes(action));
        for (int i = 0; i < items.getChildCount(); i++) {
            if (name.contentEquals(((TextView) items.getChildAt(i).findViewById(R.id.tv_menu_name)).getText())) {
                items.getChildAt(i).performClick();
                // A short idle lets the picked item's sheet or dialog show before the caller
                // checks it.
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
                return;
            }
        }
        // Reached when no row carries the name; the test fails here rather than going on as if the
        // item had been picked.
        throw new AssertionError("no menu item " + name);
    }
}
