/*
 * Checks that the kind checks accept either a MIME type or a path or URL, match extensions
 * regardless of case and past a query string, count a GIF as an image, ignore a dot in a directory
 * name and reject null.
 */
package app.util2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadOptionsCheckTest {

    @Test
    public void kindComesFromMimeTypeOrFromExtension() {
        assertTrue(DownloadOptionsCheck.isVideo("video/mp4"));
        assertTrue(DownloadOptionsCheck.isVideo("/sdcard/Download/clip.MP4"));
        assertTrue(DownloadOptionsCheck.isGif("https://host/a/b.gif?x=1"));
        assertTrue(DownloadOptionsCheck.isImage("image/gif"));
        assertFalse(DownloadOptionsCheck.isGif("image/png"));
        assertTrue(DownloadOptionsCheck.isAudio("song.mp3"));
        assertFalse(DownloadOptionsCheck.isVideo("/sdcard/video.dir/readme"));
        assertFalse(DownloadOptionsCheck.isImage(null));
    }
}
