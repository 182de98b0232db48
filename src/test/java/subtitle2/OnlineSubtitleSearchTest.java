/*
 * The tests run the online subtitle search against a SubtitleServer that serves files from a cache
 * folder, with the app's subtitle_api_url setting pointed at it. search() opens the player on a
 * video, taps the menu's online row, checks the title filled in from the file name, optionally
 * picks a language on the language sheet, taps search and returns the result sheet. clickRow() is
 * shared with LocalSubtitleSheetsTest: it finds a list row by its text and taps it. stop() closes
 * the player and stops the server if a test left one running.
 */
package subtitle2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ToolbarAction;
import app.settings.AppPreferences;
import app.settings.PlayerConfig;
import app.video.PlayerScreen;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sheet.PlayerSheetContract;
import social.media.downloader.video.picture.saver.R;
import stub.subtitle.SubtitleServer;
import subtitle.SubtitleSearchItem;
import subtitles.SubtitleCue;
import vs.LocaleNames;

/** Search the subtitle service by the video's title, pick a result, and it is saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class OnlineSubtitleSearchTest {
    /**
     * Left null by a test that stops the server itself, which is why stop() checks before stopping
     * it.
     */
    private SubtitleServer server;
    private PlayerScreen player;

    @After
    public void stop() {
        // Every test calls search(), which assigns player, so it is closed without a check.
        player.close();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void pickedOnlineSubtitleIsDownloadedAndLoaded() throws Exception {
        // Two files are served; only one matches the title "Trip.Movie", so a count of 1 shows
        // that results are filtered by the search text.
        File served = new File(RuntimeEnvironment.getApplication().getCacheDir(), "service");
        served.mkdirs();
        Files.write(new File(served, "Trip.Movie.en.srt").toPath(),
                "1\n00:00:01,000 --> 00:00:04,000\nHello there\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(served, "Other.Film.en.srt").toPath(),
                "1\n00:00:01,000 --> 00:00:02,000\nNo\n".getBytes(StandardCharsets.UTF_8));
        server = new SubtitleServer(served);
        // the setting that points the app's subtitle source at this machine
        PlayerConfig.instance.putString(RuntimeEnvironment.getApplication(), "subtitle_api_url", server.apiUrl());

        SubtitleSearchResultSheetView results = search("Trip.Movie.mp4");
        PlayerScreen.waitFor(() -> results.resultAdapter.getItemCount() > 0);
        // Other.Film.en.srt is left out, leaving exactly the matching file.
        assertEquals(1, results.resultAdapter.getItemCount());
        // nothing picked yet: nothing to download
        results.downloadButton.performClick();
        // With no row selected, the download button only shows the no_subtitles_found toast.
        assertTrue(ShadowToast.showedToast(results.getContext().getString(R.string.no_subtitles_found)));

        // Tapping the row selects it; the next click of the download button then fetches and loads
        // it.
        clickRow(results, R.id.rv_search_result, R.id.tv_file_name, "Trip.Movie.en.srt");
        results.downloadButton.performClick();
        SubtitleRenderer renderer = player.fragment.playManager.subtitleController.renderer;
        PlayerScreen.waitFor(() -> renderer.cues != null && !renderer.cues.isEmpty());
        // a video shared through the app's provider has no folder to write to: the subtitle
        // goes to the app's subtitle folder in Downloads
        assertTrue(renderer.currentPath, renderer.currentPath.endsWith("/subtitles/Trip.Movie.en.srt"));
        // Checks that the file was actually written at that path, not just that the renderer
        // recorded it.
        assertTrue(new File(renderer.currentPath).exists());
        assertEquals("Hello there", ((SubtitleCue) renderer.cues.get(0)).text);
    }

    @Test
    public void failedSearchEndsLoadingWithNothingToDownload() throws Exception {
        // The server is started only to get a URL and is stopped at once, so the search reaches
        // nothing that answers; server is then nulled so stop() doesn't stop it twice.
        server = new SubtitleServer(RuntimeEnvironment.getApplication().getCacheDir());
        PlayerConfig.instance.putString(RuntimeEnvironment.getApplication(), "subtitle_api_url", server.apiUrl());
        server.stop();
        server = null;
        SubtitleSearchResultSheetView results = search("Lost.mp4");
        // A failed search must still hide the loading view, leave the list empty and keep the
        // download button hidden.
        PlayerScreen.waitFor(() -> results.loadingView.getVisibility() == View.GONE);
        assertEquals(View.GONE, results.loadingView.getVisibility());
        assertEquals(0, results.resultAdapter.getItemCount());
        assertEquals(View.GONE, results.downloadButton.getVisibility());
    }

    @Test
    public void languageChosenForTheSearchIsKeptAndFindsOnlyThatLanguage() throws Exception {
        File served = new File(RuntimeEnvironment.getApplication().getCacheDir(), "service");
        served.mkdirs();
        // Both files have the same cue and differ only in their language code, so the result
        // depends on the language filter alone.
        for (String name : new String[]{"Trip.Movie.en.srt", "Trip.Movie.ar.srt"}) {
            Files.write(new File(served, name).toPath(), "1\n00:00:01,000 --> 00:00:02,000\nHi\n".getBytes(StandardCharsets.UTF_8));
        }
        server = new SubtitleServer(served);
        PlayerConfig.instance.putString(RuntimeEnvironment.getApplication(), "subtitle_api_url", server.apiUrl());
        SubtitleSearchResultSheetView results = search("Trip.Movie.mp4", "ar");
        PlayerScreen.waitFor(() -> results.resultAdapter.getItemCount() > 0);
        assertEquals(1, results.resultAdapter.getItemCount());
        // Only the "ar" file comes back, although both names match the title.
        assertEquals("Trip.Movie.ar.srt", ((SubtitleSearchItem) results.resultAdapter.items.get(0)).fileName);
        // The choice is stored under subtitle_search_language; the default "en" passed here would
        // be returned if nothing had been saved.
        assertEquals("ar", AppPreferences.PREFS.getString(RuntimeEnvironment.getApplication(), "subtitle_search_language", "en"));
    }

    private SubtitleSearchResultSheetView search(String video) throws Exception {
        // A null language skips the language sheet, so the search runs with whatever language is
        // already set.
        return search(video, null);
    }

    /**
     * Opens the player on the video and searches online by its title, as the subtitle menu does,
     * in the language picked on the language sheet when one is given.
     */
    private SubtitleSearchResultSheetView search(String video, String language) throws Exception {
        player = new PlayerScreen(video);
        Activity screen = player.screen.get();
        PlayerSheetContract sheets = PlayerSheetContract.getInstance(screen);
        player.tap(ToolbarAction.SUBTITLES);
        clickRow((View) sheets.getCurrentSheet(), R.id.rv_subtitle_menu, R.id.tv_text, screen.getString(R.string.subtitle_online));
        View search = (View) sheets.getCurrentSheet();
        // The search box is filled from the file name without its extension: "Trip.Movie.mp4"
        // gives "Trip.Movie".
        assertEquals(video.substring(0, video.lastIndexOf('.')), ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        if (language != null) {
            search.findViewById(R.id.ll_select_language).performClick();
            View languages = (View) sheets.getCurrentSheet();
            // Rows show display names, so the code is turned into the name LocaleNames gives it
            // before the row is looked up.
            clickRow(languages, R.id.rv_language_list, R.id.tv_language_name, LocaleNames.getLanguageDisplayName(language));
            languages.findViewById(R.id.btn_confirm).performClick();
            // Lets the confirm tap finish, so the search sheet is back in front before its search
            // button is clicked.
            PlayerScreen.idle();
        }
        search.findViewById(R.id.btn_search).performClick();
        // Tapping search replaces the search sheet with the result sheet, which is read as the
        // current sheet.
        return (SubtitleSearchResultSheetView) sheets.getCurrentSheet();
    }

    /** Taps the row of the sheet's list that shows the text, scrolling down to it as a user would. */
    static void clickRow(View sheet, int listId, int textId, String text) {
        RecyclerView list = sheet.findViewById(listId);
        // Runs pending main-thread work so the list is laid out and has child views to check.
        PlayerScreen.idle();
        // Two passes: the first checks the rows shown at the top; if the text is not there, the
        // list is scrolled to its last item and checked once more. A row visible in neither view
        // is not found.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (text.contentEquals(((TextView) row.findViewById(textId)).getText())) {
                    row.performClick();
                    PlayerScreen.idle();
                    return;
                }
            }
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            PlayerScreen.idle();
        }
        // Fails the test, naming the text, when neither pass finds the row.
        throw new AssertionError("no row " + text);
    }
}
