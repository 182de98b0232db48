package subtitle2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.model.ToolbarAction;
import app.ui.dialog2.SubtitleSyncDialog;
import app.video.PlayerScreen;

import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sheet.PlayerSheetContract;
import social.media.downloader.video.picture.saver.R;
import subtitles.SubtitleCue;

/** A subtitle file picked through the player's subtitle sheets shows, and its sync is kept per video. */
@RunWith(RobolectricTestRunner.class)
public class LocalSubtitleSheetsTest {
    private PlayerScreen player;

    @After
    public void close() {
        player.close();
    }

    @Test
    public void subtitlePickedInTheFileSheetShowsAndItsSyncIsKept() throws Exception {
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        Files.write(new File(movies, "Trip.srt").toPath(), "1\n00:00:01,000 --> 00:00:04,000\nLocal line\n".getBytes(StandardCharsets.UTF_8));
        player = new PlayerScreen("Trip.mp4");
        Activity screen = player.screen.get();
        PlayerSheetContract sheets = PlayerSheetContract.getInstance(screen);
        player.tap(ToolbarAction.SUBTITLES);
        View menu = (View) sheets.getCurrentSheet();
        OnlineSubtitleSearchTest.clickRow(menu, R.id.rv_subtitle_menu, R.id.tv_text, screen.getString(R.string.subtitle_select_file));
        SubtitleFileBrowserSheetView browser = (SubtitleFileBrowserSheetView) sheets.getCurrentSheet();
        PlayerScreen.waitFor(() -> browser.recyclerView.getChildCount() > 0);
        OnlineSubtitleSearchTest.clickRow(browser, R.id.rv_file_list, R.id.tv_file_name, "Trip.srt");
        SubtitleController subtitles = player.fragment.playManager.subtitleController;
        PlayerScreen.waitFor(() -> subtitles.renderer.cues != null && !subtitles.renderer.cues.isEmpty());
        assertEquals("Local line", ((SubtitleCue) subtitles.renderer.cues.get(0)).text);

        // two steps later on the sync dialog, the offset is saved for this video
        SubtitleSyncDialog sync = openSync();
        sync.requireView().findViewById(R.id.btn_increase).performClick();
        sync.requireView().findViewById(R.id.btn_increase).performClick();
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        PlayerScreen.waitFor(() -> subtitles.repository.loader.getSettings(subtitles.videoPath).syncOffsetSeconds > 0.1f);
        assertEquals(0.2f, subtitles.repository.loader.getSettings(subtitles.videoPath).syncOffsetSeconds, 0.001f);
        sync.dismiss();
        PlayerScreen.idle();

        // opened again, the dialog shows the saved offset
        SubtitleSyncDialog again = openSync();
        TextView value = again.requireView().findViewById(R.id.tv_sync_value);
        PlayerScreen.waitFor(() -> value.getText().toString().startsWith("+0"));
        assertTrue(value.getText().toString(), value.getText().toString().matches("\\+0[.,]2"));
    }

    /** The sync row of the subtitle sheet, opening the sheet first when it has closed. */
    private SubtitleSyncDialog openSync() throws Exception {
        Activity screen = player.screen.get();
        PlayerSheetContract sheets = PlayerSheetContract.getInstance(screen);
        if (sheets.getCurrentSheet() == null) {
            player.tap(ToolbarAction.SUBTITLES);
        }
        OnlineSubtitleSearchTest.clickRow((View) sheets.getCurrentSheet(), R.id.rv_subtitle_menu, R.id.tv_text, screen.getString(R.string.subtitle_sync));
        PlayerScreen.waitFor(() -> syncDialog() != null);
        return syncDialog();
    }

    private SubtitleSyncDialog syncDialog() {
        Fragment shown = player.fragment.getChildFragmentManager().findFragmentByTag("SubtitleSyncDialog");
        return shown != null && shown.getView() != null ? (SubtitleSyncDialog) shown : null;
    }
}
