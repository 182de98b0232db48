/*
 * Checks how DownloadPaths.getDownloadDirFile turns the download_location and download_path prefs
 * into a folder. The prefs are written through AppSettings.prefs before each call. Depending on
 * download_path, the result lands under the app's external files folder or under a SDownloader
 * folder in the public Downloads folder. A first argument of 2 yields null, and the first call
 * creates a folder that is missing.
 */
package app.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Where downloads land, as the download_location and download_path prefs choose. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPathsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theLocationPrefsPickTheDownloadFolder() {
        // setInt takes the value before the key.
        AppSettings.prefs.setInt(context, 0, "download_location");
        AppSettings.prefs.setInt(context, 1, "download_path");
        // The external files folder is created first, so the result below can be compared by path.
        context.getExternalFilesDir(null).mkdirs();
        // With download_path 1 and an argument of 0, the result is the subfolder "file" of the
        // app's external files folder.
        assertEquals(new File(context.getExternalFilesDir(null), "file"), DownloadPaths.getDownloadDirFile(0, context));

        AppSettings.prefs.setInt(context, 0, "download_path");
        File publicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SDownloader");
        // With download_path 0 the result is Downloads/SDownloader/file instead.
        assertEquals(new File(publicDir, "file"), DownloadPaths.getDownloadDirFile(0, context));

        // An argument of 2 gives null.
        assertNull(DownloadPaths.getDownloadDirFile(2, context));
    }

    @Test
    public void theFirstUseMakesTheDownloadFolderAndItsParents() {
        AppSettings.prefs.setInt(context, 0, "download_path");
        File publicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SDownloader");
        // The folder is absent in this test's fresh storage, so the call must create it together
        // with its parents.
        assertFalse(publicDir.exists());
        assertTrue(DownloadPaths.getDownloadDirFile(0, context).isDirectory());
    }
}
