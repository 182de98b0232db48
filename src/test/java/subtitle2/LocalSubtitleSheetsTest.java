/*
 * Each test opens the player through PlayerScreen and drives the same taps a user would make.
 * pick() opens the subtitle menu, moves to the file browser sheet and taps a file row. openSync()
 * reopens the menu when it has closed, taps the sync row and then polls syncDialog(), which looks
 * the dialog up by its fragment tag. Results are read straight from the renderer's cues, its first
 * line view and the loader's saved settings. The player field is shared with close(), which closes
 * the player only while its activity is still alive.
 */
package subtitle2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.os.HandlerThread;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.download.DownloadRows;
import app.model.ToolbarAction;
import app.ui.dialog2.SubtitleSyncDialog;
import app.video.PlayerScreen;

import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;
import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import sheet.PlayerSheetContract;
import social.media.downloader.video.picture.saver.R;
import subtitles.SubtitleCue;

/** A subtitle file picked through the player's subtitle sheets shows, its sync is kept per video, and another file picked clears its line. */
@RunWith(RobolectricTestRunner.class)
public class LocalSubtitleSheetsTest {
    /**
     * Set at the start of each test; pick(), openSync() and close() read it, so it must be
     * assigned before any of them run.
     */
    private PlayerScreen player;

    @After
    public void close() {
        // The last test closes the player itself, so this check skips a second close on an
        // activity that is already destroyed.
        if (!player.screen.get().isDestroyed()) {
            player.close();
        }
    }

    @Test
    public void subtitlePickedInTheFileSheetShowsAndItsSyncIsKept() throws Exception {
        // pick() finds a file only by the name shown in the browser's rows, so the subtitle is
        // written into the device's Movies folder and must sit where the sheet lists files.
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        // One SRT cue, from 1 s to 4 s; only its parsed text is checked below, not when it shows.
        Files.write(new File(movies, "Trip.srt").toPath(), "1\n00:00:01,000 --> 00:00:04,000\nLocal line\n".getBytes(StandardCharsets.UTF_8));
        player = new PlayerScreen("Trip.mp4");
        pick("Trip.srt");
        SubtitleController subtitles = player.fragment.playManager.subtitleController;
        // The cues appear some time after the row is tapped, so waitFor polls the renderer instead
        // of asserting straight after the click.
        PlayerScreen.waitFor(() -> subtitles.renderer.cues != null && !subtitles.renderer.cues.isEmpty());
        assertEquals("Local line", ((SubtitleCue) subtitles.renderer.cues.get(0)).text);

        // two steps later on the sync dialog, the offset is saved for this video
        SubtitleSyncDialog sync = openSync();
        // The expected result of 0.2 means each press adds 0.1 s: 0 → 0.1 → 0.2.
        sync.requireView().findViewById(R.id.btn_increase).performClick();
        sync.requireView().findViewById(R.id.btn_increase).performClick();
        // Runs the main-looper tasks due within the next 400 ms, so delayed work posted by the two
        // clicks gets its turn before the loop below polls.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        // A threshold of 0.1 waits past the first step, until the second press has been stored
        // too.
        PlayerScreen.waitFor(() -> subtitles.repository.loader.getSettings(subtitles.videoPath).syncOffsetSeconds > 0.1f);
        assertEquals(0.2f, subtitles.repository.loader.getSettings(subtitles.videoPath).syncOffsetSeconds, 0.001f);
        sync.dismiss();
        PlayerScreen.idle();

        // opened again, the dialog shows the saved offset
        SubtitleSyncDialog again = openSync();
        TextView value = again.requireView().findViewById(R.id.tv_sync_value);
        // The dialog may fill in its text after it appears, so the test waits for the sign and
        // leading digit first.
        PlayerScreen.waitFor(() -> value.getText().toString().startsWith("+0"));
        // The decimal separator depends on the locale's number format, so both "." and "," are
        // accepted: "+0.2" or "+0,2".
        assertTrue(value.getText().toString(), value.getText().toString().matches("\\+0[.,]2"));
    }

    @Test
    public void anotherSubtitlePickedClearsTheFirstFilesLine() throws Exception {
        // Seek position 6 s falls inside the SRT's cue (5–7 s) but outside the VTT's (2–3.5 s),
        // which is what makes the VTT pick leave the line blank.
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        Files.write(new File(movies, "Walk.srt").toPath(), "1\n00:00:05,000 --> 00:00:07,000\nSrt line\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(movies, "Walk.vtt").toPath(), "WEBVTT\n\n00:00:02.000 --> 00:00:03.500\nVtt line\n".getBytes(StandardCharsets.UTF_8));
        // Clearing first leaves Walk.mp4 as the only row in the download list; the rows are
        // cleared again at the end so no later test sees it.
        DownloadRows.clear();
        DownloadRows.file("Walk.mp4", "video/mp4", 0);
        // setup() brings the main activity up to resumed, so its download list can be tapped to
        // open the download-task player.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        player = new PlayerScreen(DownloadTaskVideoPlayerActivity.class, DownloadRows.tapRow(main.get(), "Walk.mp4"));
        SubtitleRenderer renderer = player.fragment.playManager.subtitleController.renderer;
        pick("Walk.srt");
        // the user drags the seek bar to 6 s, where the SRT's line shows
        player.widget().bottomBarListener.onSeekStart(6000);
        player.widget().bottomBarListener.onSeekStop(6000);
        // getText() returns a CharSequence, so contentEquals compares it without building a String
        // first.
        PlayerScreen.waitFor(() -> "Srt line".contentEquals(renderer.view.firstLineView.getText()));
        assertEquals("Srt line", renderer.view.firstLineView.getText().toString());

        // the VTT has no cue at 6 s: the SRT's line goes
        pick("Walk.vtt");
        // The renderer must hold the VTT's cues before the blank line can be attributed to the new
        // file rather than to loading delay.
        PlayerScreen.waitFor(() -> renderer.cues != null && "Vtt line".equals(((SubtitleCue) renderer.cues.get(0)).text));
        PlayerScreen.waitFor(() -> renderer.view.firstLineView.getText().length() == 0);
        assertEquals("", renderer.view.firstLineView.getText().toString());
        // This test built the main activity itself, so it tears it down; close() handles only the
        // player.
        main.pause().stop().destroy();
        DownloadRows.clear();
    }

    @Test
    public void leavingThePlayerEndsItsSubtitleThread() throws Exception {
        // No subtitle file is written: only the life of the renderer's thread is checked.
        player = new PlayerScreen("Quiet.mp4");
        // The thread is read before close() so it can still be joined after the player is gone.
        HandlerThread thread = player.fragment.playManager.subtitleController.renderer.workThread;
        assertTrue(thread.isAlive());
        player.close();
        // join waits at most 2 s, so a thread that never ends fails the assertion instead of
        // hanging the test.
        thread.join(2000);
        assertFalse(thread.isAlive());
    }

    /** Picks the file in the subtitle menu's file browser, opening the subtitle sheet first. */
    private void pick(String name) throws Exception {
        Activity screen = player.screen.get();
        PlayerSheetContract sheets = PlayerSheetContract.getInstance(screen);
        player.tap(ToolbarAction.SUBTITLES);
        // Tapping the menu's "select file" row replaces the current sheet with the file browser,
        // which the next line reads.
        OnlineSubtitleSearchTest.clickRow((View) sheets.getCurrentSheet(), R.id.rv_subtitle_menu, R.id.tv_text, screen.getString(R.string.subtitle_select_file));
        SubtitleFileBrowserSheetView browser = (SubtitleFileBrowserSheetView) sheets.getCurrentSheet();
        // The browser's list fills in after it opens, so the rows are polled before clickRow
        // searches them.
        PlayerScreen.waitFor(() -> browser.recyclerView.getChildCount() > 0);
        OnlineSubtitleSearchTest.clickRow(browser, R.id.rv_file_list, R.id.tv_file_name, name);
    }

    /** The sync row of the subtitle sheet, opening the sheet first when it has closed. */
    private SubtitleSyncDialog openSync() throws Exception {
        Activity screen = player.screen.get();
        PlayerSheetContract sheets = PlayerSheetContract.getInstance(screen);
        // After the first dialog is dismissed the menu may be gone; it is reopened only when no
        // sheet is showing.
        if (sheets.getCurrentSheet() == null) {
            player.tap(ToolbarAction.SUBTITLES);
        }
        OnlineSubtitleSearchTest.clickRow((View) sheets.getCurrentSheet(), R.id.rv_subtitle_menu, R.id.tv_text, screen.getString(R.string.subtitle_sync));
        // The dialog is added through the fragment manager and gets its view later, so it is
        // polled until syncDialog() returns it.
        PlayerScreen.waitFor(() -> syncDialog() != null);
        return syncDialog();
    }

    private SubtitleSyncDialog syncDialog() {
        Fragment shown = player.fragment.getChildFragmentManager().findFragmentByTag("SubtitleSyncDialog");
        // Returns null until the fragment exists and has a view, so callers' requireView() never
        // runs on a dialog without one.
        return shown != null && shown.getView() != null ? (SubtitleSyncDialog) shown : null;
    }
}
