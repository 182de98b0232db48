/*
 * SubtitleParser.parseFile() reads a file by its path and picks the format from the extension,
 * case ignored ("SRT" works). Each test writes text into the app cache through write() and reads
 * the raw list back through cue(). The checks cover times in milliseconds, markup removed from
 * text, cues that end before they start being dropped, and unknown or missing files giving an
 * empty list.
 */
package subtitle2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import subtitles.SubtitleCue;

@RunWith(RobolectricTestRunner.class)
public class SubtitleParserTest {

    private static File write(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static SubtitleCue cue(ArrayList cues, int i) {
        return (SubtitleCue) cues.get(i);
    }

    @Test
    public void srtCuesKeepTimesAndLinesWithoutTags() throws Exception {
        // Cue 2 ends before it starts; cue 3 has extra text after its times and no trailing
        // newline.
        ArrayList cues = SubtitleParser.parseFile(write("movie.en.SRT",
                "1\n00:00:01,500 --> 00:00:03,000\n<i>Hello</i>\nthere\n\n"
                        + "2\n00:00:05,000 --> 00:00:04,000\nbackwards\n\n"
                        + "3\n01:02:03,456 --> 01:02:04,000 X1:40\nlast").getPath());
        // Two of three survive: the backwards cue is dropped.
        assertEquals(2, cues.size());
        assertEquals(1500, cue(cues, 0).startMs);
        assertEquals(3000, cue(cues, 0).endMs);
        // The <i> tags are removed and the two text lines are joined with "\n".
        assertEquals("Hello\nthere", cue(cues, 0).text);
        // 01:02:03,456 → 3,600,000 + 120,000 + 3,000 + 456 = 3,723,456 ms.
        assertEquals(3723456, cue(cues, 1).startMs);
        assertEquals("last", cue(cues, 1).text);
    }

    @Test
    public void vttSkipsHeaderNotesAndTagOnlyLines() throws Exception {
        // The NOTE block is skipped, the "align:start" setting after the times is ignored, and the
        // "<c.yellow>" line, which holds only a tag, adds no text.
        ArrayList cues = SubtitleParser.parseFile(write("a.vtt",
                "WEBVTT\n\nNOTE made by hand\n\n00:00:02.000 --> 00:00:04.250 align:start\n"
                        + "a <b>bold</b> word\n<c.yellow>\n\n00:01:00.000 --> 00:01:01.000\nnext\n").getPath());
        assertEquals(2, cues.size());
        assertEquals(2000, cue(cues, 0).startMs);
        assertEquals(4250, cue(cues, 0).endMs);
        // The <b> tags go, but the words inside them stay.
        assertEquals("a bold word", cue(cues, 0).text);
        // 00:01:00.000 → 60,000 ms.
        assertEquals(60000, cue(cues, 1).startMs);
    }

    @Test
    public void vttKeepsTheTextOfLinesWrappedInTags() throws Exception {
        // Unlike a tag-only line, "<v Bob>there" keeps "there" once the tag is removed.
        ArrayList cues = SubtitleParser.parseFile(write("d.vtt",
                "WEBVTT\n\n00:00:01.000 --> 00:00:02.000\n<i>Hello</i>\n<v Bob>there\n").getPath());
        assertEquals(1, cues.size());
        assertEquals("Hello\nthere", cue(cues, 0).text);
    }

    @Test
    public void assReadsDialogueOfEventsOnlyWithCommasAndOverridesInText() throws Exception {
        // The Dialogue line under [Script Info] is not an event and is skipped; the 5 s to 5 s
        // line has an empty span and is dropped too.
        ArrayList cues = SubtitleParser.parseFile(write("b.ass",
                "[Script Info]\nDialogue: 0,0:00:09.00,0:00:10.00,Default,,0,0,0,,not an event\n"
                        + "[Events]\nFormat: Layer, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text\n"
                        + "Dialogue: 0,0:01:02.50,0:01:04.00,Default,,0,0,0,,{\\an8}Hi, you\\Nthere\n"
                        + "Dialogue: 0,0:00:05.00,0:00:05.00,Default,,0,0,0,,empty span\n").getPath());
        assertEquals(1, cues.size());
        // 0:01:02.50 → 62 s + 0.50 s = 62,500 ms.
        assertEquals(62500, cue(cues, 0).startMs);
        assertEquals(64000, cue(cues, 0).endMs);
        // Text is everything after the ninth comma, so the comma in "Hi, you" stays; {\an8} is
        // removed and \N becomes a newline.
        assertEquals("Hi, you\nthere", cue(cues, 0).text);
    }

    @Test
    public void unknownOrMissingFilesGiveEmptyLists() throws Exception {
        // A .sub file is not a known format, and a missing file gives an empty list rather than an
        // exception.
        assertTrue(SubtitleParser.parseFile(write("c.sub", "{1}{2}x").getPath()).isEmpty());
        assertTrue(SubtitleParser.parseFile("/no/such/file.srt").isEmpty());
    }
}
