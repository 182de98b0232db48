/*
 * SubtitleFileBrowser.listDirectory() is checked on a folder holding one subfolder and four files.
 * The subfolder must come first, followed by the subtitle files in name order. Non-subtitle and
 * dot-hidden files must be left out, and the extension match must ignore case. A missing folder
 * must give an empty list rather than an error.
 */
package subtitle2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import subtitles.SubtitleFileEntry;

@RunWith(RobolectricTestRunner.class)
public class SubtitleFileBrowserTest {

    @Test
    public void browsingListsFoldersFirstThenSubtitleFilesOnly() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "browse");
        new File(dir, "Season 1").mkdirs();
        // b.VTT checks that extension case is ignored, notes.txt that non-subtitle files are
        // dropped, and .hidden.srt that hidden files are dropped.
        for (String name : new String[]{"b.VTT", "a.srt", "notes.txt", ".hidden.srt"}) {
            assertTrue(new File(dir, name).createNewFile());
        }

        ArrayList list = SubtitleFileBrowser.listDirectory(dir);

        // Three entries: the folder, a.srt and b.VTT.
        assertEquals(3, list.size());
        SubtitleFileEntry folder = (SubtitleFileEntry) list.get(0);
        assertEquals("Season 1", folder.name);
        assertTrue(folder.isDirectory);
        assertEquals("a.srt", ((SubtitleFileEntry) list.get(1)).name);
        assertEquals("b.VTT", ((SubtitleFileEntry) list.get(2)).name);
        // a folder that is not there lists nothing
        assertEquals(0, SubtitleFileBrowser.listDirectory(new File(dir, "gone")).size());
    }
}
