/*
 * Tests that unmounting external media while downloads go to location 1 resets `download_location`
 * to 0 and shows the "SD card removed" toast.
 */
package app.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.controller.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import social.media.downloader.video.picture.saver.R;

/** The app listens from its start for the SD card going, and sends downloads back to internal storage. */
@RunWith(RobolectricTestRunner.class)
public class StorageReceiverTest {

    @Test
    public void aRemovedSdCardSendsDownloadsBackToInternalStorage() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.prefs.setInt(app, 1, "download_location");
        // The broadcast's data URI points at the external storage path being unmounted.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///storage/sdcard1")));
        // The receiver runs on the main looper, so the setting changes only after idling.
        ShadowLooper.idleMainLooper();
        assertEquals(0, AppSettings.getDownloadLocation(app));
        assertEquals(app.getString(R.string.sd_card_removed), ShadowToast.getTextOfLatestToast());
    }
}
