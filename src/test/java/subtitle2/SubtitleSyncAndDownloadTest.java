/*
 * The first test checks that a video's saved subtitle settings hold a sync offset next to the
 * chosen file and style, read back through manager.loader.getSettings(). SaveSyncOffsetTask
 * changes settings that already exist and creates none for a video without them. The second test
 * runs SubtitleFileDownloader.download() against a SubtitleServer. It must return true and write a
 * parseable file for a served entry, and return false without leaving a file for a missing one.
 */
package subtitle2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.applovin.impl.mediation.i_2;
import com.welvelix.thvideoplayer.model.SubtitleStyle;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.subtitle.SubtitleServer;

@RunWith(RobolectricTestRunner.class)
public class SubtitleSyncAndDownloadTest {

    @Test
    public void syncOffsetIsSavedPerVideoWithTheChosenSubtitle() {
        SubtitleManager manager = new SubtitleManager();
        SubtitleStyle style = new SubtitleStyle();
        style.fontSize = 20f;
        // what SubtitleController.applySubtitle saves in the background
        new i_2(manager, "/v/a.mp4", "/v/a.srt", style, 2).run();
        new SaveSyncOffsetTask(manager, "/v/a.mp4", 1.5f).run();
        // a video without saved settings gets no offset of its own
        new SaveSyncOffsetTask(manager, "/v/b.mp4", -2f).run();

        // The offset is stored without losing the subtitle path and style saved before it.
        assertEquals(1.5f, manager.loader.getSettings("/v/a.mp4").syncOffsetSeconds, 0f);
        assertEquals("/v/a.srt", manager.loader.getSettings("/v/a.mp4").subtitlePath);
        assertEquals(20f, manager.loader.getSettings("/v/a.mp4").style.fontSize, 0f);
        assertNull(manager.loader.getSettings("/v/b.mp4"));
    }

    @Test
    public void downloaderSavesTheServedFileAndRefusesMissingOnes() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "served");
        folder.mkdirs();
        Files.write(new File(folder, "Big.Movie.en.srt").toPath(), "1\n00:00:01,000 --> 00:00:02,000\nHi\n".getBytes(StandardCharsets.UTF_8));
        SubtitleServer server = new SubtitleServer(folder);
        try {
            // apiUrl() carries the API path; removing "/api/v1" leaves the server root, where
            // files are fetched as /files/<index>.
            String base = server.apiUrl().replace("/api/v1", "");
            File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/Big.Movie.srt");
            // The test never creates the "dl" folder, so a passing download has to make the
            // target's parent folder itself.
            assertTrue(SubtitleFileDownloader.download(base + "/files/0", out.getPath()));
            assertEquals("Hi", ((subtitles.SubtitleCue) SubtitleParser.parseFile(out.getPath()).get(0)).text);

            File missing = new File(out.getParentFile(), "none.srt");
            // Index 9 is not served: download returns false and nothing is left at the target
            // path.
            assertFalse(SubtitleFileDownloader.download(base + "/files/9", missing.getPath()));
            assertFalse(missing.exists());
        } finally {
            // Stops the server even when an assertion above fails.
            server.stop();
        }
    }
}
