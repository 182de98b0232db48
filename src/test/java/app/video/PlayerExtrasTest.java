/*
 * Covers the player's extra tools, with each test opening its own PlayerScreen and the After hook
 * closing it. Bookmarks and the sleep timer are driven through toolbar buttons and their sheets,
 * after a duration and a position are set on the widget. The screenshot path is either fed a
 * bitmap or tapped with no frame, and then the public Pictures folder and the toasts are checked.
 * The equalizer test attaches an audio session before using the sheet. The toolbar editor's result
 * is fed back to the player to show that the player's buttons follow it.
 */
package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.EqualizerHelper;
import app.audio.ReverbMode;
import app.model.ToolbarAction;
import app.player.VideoPlayerController;
import app.player.model.Bookmark;
import app.player.ui.EqualizerPanel;
import app.player.ui.TimerSheetView;

import com.welvelix.thvideoplayer.ui.activity.CustomToolbarActivity;

import resources.ToolbarActionResources;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import social.media.downloader.video.picture.saver.R;

/** The player's extras: bookmarks, sleep timer, screenshot, equalizer and the user's own toolbar. */
@RunWith(RobolectricTestRunner.class)
public class PlayerExtrasTest {
    private PlayerScreen player;

    @After
    public void closePlayer() {
        // Each test assigns player first, so closing here releases the screen and any background
        // controller even after an assertion has failed.
        player.close();
    }

    @Test
    public void bookmarkIsSavedAtThePlayedTimeButNotTwiceWithinFiveSeconds() throws Exception {
        player = new PlayerScreen("Trip.mp4");
        FullScreenVideoWidgetController widget = player.widget();
        // A 120 s duration and a seek to 65 s give the position the bookmark records; 65 000 ms is
        // formatted as 01:05 in its name.
        widget.setDuration(120_000L);
        widget.seekTo(65_000L, true);
        player.tap(ToolbarAction.BOOKMARK);
        View add = widget.bookmarkSheet.findViewById(R.id.btn_add_bookmark);
        add.performClick();

        assertEquals(1, widget.bookmarks.size());
        Bookmark mark = (Bookmark) widget.bookmarks.get(0);
        assertEquals(65_000L, mark.markPosition);
        assertEquals(widget.context.getString(R.string.bookmark_at, "01:05"), mark.name);

        // 68 s is 3 s after the first mark, inside the five-second window, so no second bookmark
        // is added and a toast says why.
        widget.seekTo(68_000L, true);
        add.performClick();
        assertEquals(1, widget.bookmarks.size());
        assertEquals(widget.context.getString(R.string.bookmark_too_close), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sleepTimerStopsThePlayerWhenItRunsOut() throws Exception {
        player = new PlayerScreen("Night.mp4");
        VideoPlayerController controller = player.player();
        player.tap(ToolbarAction.SLEEP_TIMER);
        TimerSheetView sheet = player.widget().sleepTimerSheet;
        RecyclerView list = sheet.timerList;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = findText(list.getChildAt(i));
            // The row is found by a label containing 15, and the controller then reports 15 as its
            // timer duration.
            if (label != null && label.getText().toString().contains("15")) {
                list.getChildAt(i).performClick();
            }
        }
        assertEquals(15, controller.sleepTimerDuration);
        // sleepTimerTime holds a wall-clock deadline, so it lies after now once a duration is
        // chosen.
        assertTrue(controller.sleepTimerTime > System.currentTimeMillis());

        // Moving the main looper on by the full 15 minutes runs the timer's stop, which destroys
        // the controller and resets the duration to -1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertTrue(controller.destroyed);
        assertEquals(-1, controller.sleepTimerDuration);
    }

    @Test
    public void sleepTimerCanRunToTheVideosEndOrBeTurnedOff() throws Exception {
        player = new PlayerScreen("Long.mp4");
        VideoPlayerController controller = player.player();
        player.widget().setDuration(120_000L);
        player.widget().seekTo(65_000L, true);
        player.tap(ToolbarAction.SLEEP_TIMER);
        TimerSheetView sheet = player.widget().sleepTimerSheet;

        // the end of this video: 55 s from now
        sheet.endOfTrackSwitch.setChecked(true);
        // End of track is marked by a duration of 0; the deadline is the time left, 120 000 − 65
        // 000 = 55 000 ms after now, checked to within a second.
        assertEquals(0, controller.sleepTimerDuration);
        assertEquals(System.currentTimeMillis() + 55_000L, controller.sleepTimerTime, 1_000L);

        // the first row turns the timer off, and nothing stops the player later
        sheet.timerList.getChildAt(0).performClick();
        assertFalse(sheet.endOfTrackSwitch.isChecked());
        assertEquals(-1, controller.sleepTimerDuration);
        assertEquals(-1L, controller.sleepTimerTime);
        // Two simulated minutes go past the old 55 s deadline, so a controller that is still alive
        // shows the cancelled timer did not fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertFalse(controller.destroyed);
    }

    /**
     * Depth-first search for the first TextView under a view; a timer row's label may sit inside
     * nested groups, and null is returned when there is none.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void screenshotIsSavedAsAJpegInPictures() throws Exception {
        player = new PlayerScreen("Scene.mp4");
        // The saved file is looked for in the public Pictures directory; list() returns null until
        // that directory exists, which the waitFor condition allows for.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // the frame the screenshot button copies (Robolectric's TextureView has no surface to copy)
        player.fragment.onScreenshotCaptured(Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        PlayerScreen.waitFor(() -> pictures.list() != null && pictures.list().length > 0);
        String[] saved = pictures.list();
        assertEquals(1, saved.length);
        // The name must start with Screenshot_ and end in .jpg, and it is passed as the assertion
        // message to show what was written.
        assertTrue(saved[0], saved[0].startsWith("Screenshot_") && saved[0].endsWith(".jpg"));
        String done = player.fragment.getString(R.string.screenshot_saved);
        PlayerScreen.waitFor(() -> ShadowToast.showedToast(done));
        assertTrue(ShadowToast.showedToast(done));

        // no frame: the user is told, nothing is written
        player.fragment.onScreenshotCaptured(null);
        assertTrue(ShadowToast.showedToast(player.fragment.getString(R.string.screenshot_failed)));
        // The count staying at 1 shows that the null frame wrote nothing.
        assertEquals(1, pictures.list().length);
    }

    @Test
    public void screenshotTappedWhileTheVideoShowsNoFrameSavesNothingAndSaysSo() throws Exception {
        player = new PlayerScreen("Dark.mp4");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Pictures may not exist yet, so a null list counts as zero files, and the same rule is
        // used after the tap.
        int before = pictures.list() == null ? 0 : pictures.list().length;
        // the texture has drawn no frame yet (Robolectric's TextureView draws none)
        player.widget().coverView.findViewById(R.id.iv_screenshot).performClick();
        PlayerScreen.idle();
        assertTrue(ShadowToast.showedToast(player.fragment.getString(R.string.screenshot_failed)));
        assertEquals(before, pictures.list() == null ? 0 : pictures.list().length);
    }

    @Test
    public void equalizerAndReverbChosenInTheSheetWorkOnThePlayingVideo() throws Exception {
        player = new PlayerScreen("Song.mp4");
        EqualizerHelper effects = player.player().localPlayer.equalizer;
        // what the player does once the video is prepared: the effects go on its audio session
        effects.attachAudioSession(7);
        player.tap(ToolbarAction.EQUALIZER);
        View sheet = player.widget().equalizerDialog;
        // Turning the switch on is expected to enable both the helper and its underlying Equalizer
        // effect.
        sheet.findViewById(R.id.switch_equalizer).performClick();
        assertTrue(effects.isEnabled());
        assertTrue(effects.equalizer.getEnabled());

        sheet.findViewById(R.id.ll_reverb).performClick();
        // The reverb choices open in a PopupWindow, found through Robolectric's record of the
        // latest popup on the application.
        PopupWindow reverbs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        reverbs.getContentView().findViewById(R.id.tv_large_hall).performClick();
        // Picking Large Hall closes the popup, sets the helper's reverb, shows its name in the
        // sheet and enables the reverb effect.
        assertFalse(reverbs.isShowing());
        assertEquals(ReverbMode.LARGE_HALL, effects.getReverb());
        assertEquals(EqualizerPanel.reverbName(ReverbMode.LARGE_HALL), ((TextView) sheet.findViewById(R.id.tv_reverb)).getText().toString());
        assertTrue(effects.reverb.getEnabled());
    }

    @Test
    public void toolbarEditedInTheEditorIsWhatThePlayerShows() throws Exception {
        player = new PlayerScreen("Edit.mp4");
        Activity screen = player.screen.get();
        player.tap(ToolbarAction.EDIT_TOOLBAR);
        // The edit-toolbar button starts the editor for a result; its intent is reused both to
        // build the editor and to send the result back.
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CustomToolbarActivity.class.getName(), edit.getComponent().getClassName());

        CustomToolbarActivity editor = Robolectric.buildActivity(CustomToolbarActivity.class, edit).setup().visible().get();
        // The first displayed action is remembered before the remove tap, since the list shifts
        // afterwards.
        ToolbarAction first = editor.displayedItems.get(0);
        RecyclerView shown = editor.findViewById(R.id.rv_displayed);
        shown.getChildAt(0).findViewById(R.id.btn_add_remove).performClick();
        editor.findViewById(R.id.btn_save).performClick();
        assertTrue(editor.isFinishing());

        // RESULT_OK is delivered to the player screen as the editor's answer, after which the
        // player's action bar is expected to follow the saved toolbar.
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, null);
        PlayerScreen.idle();
        // the removed action has no button any more; the others stay
        assertNull(player.button(screen.getString(ToolbarActionResources.getNameRes(first))));
        // The new first displayed action still has a button, so the bar shows the saved list
        // rather than being emptied.
        assertNotNull(player.button(screen.getString(ToolbarActionResources.getNameRes(editor.displayedItems.get(0)))));
    }
}
