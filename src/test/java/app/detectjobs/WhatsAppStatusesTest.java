/*
 * Writes small status files into a hidden .Statuses folder under external storage and opens the
 * chooser screen at the Media folder through the data_root_file extra. It polls until
 * selectionManager is set, which is when the list is ready. Select all then add starts the copy
 * into the timestamp downloads directory, and the tests poll for the copies or for the downloaded
 * row. The second test fills that directory with a same-named file first, then checks that the
 * row's local path holds the status bytes rather than the earlier download.
 */
package app.detectjobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import app.controller.DownloadPaths;
import app.download.DownloadedTaskController;

import com.drasavik.main.ui.activity.ChooseWhatsAppMediaItemsActivity;

import download.cursor.DownloadedTaskCursor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import social.media.downloader.video.picture.saver.R;

/** Job 10: the WhatsApp statuses on the device are listed, and the chosen ones copied into the downloads. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppStatusesTest {

    @After
    public void tearDown() throws Exception {
        DownloadStores.reset();
    }

    @Test
    public void theStatusesAreListedAndTheChosenOnesCopied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File media = new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media");
        File statuses = new File(media, ".Statuses");
        // The chooser is given the parent Media folder; the statuses sit in its hidden .Statuses
        // subfolder.
        statuses.mkdirs();
        byte[] picture = "a friend's status picture".getBytes(StandardCharsets.UTF_8);
        byte[] video = "a friend's status video".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(statuses, "s1.jpg").toPath(), picture);
        Files.write(new File(statuses, "s2.mp4").toPath(), video);

        ChooseWhatsAppMediaItemsActivity screen = DownloadStores.open(ChooseWhatsAppMediaItemsActivity.class,
                new Intent(app, ChooseWhatsAppMediaItemsActivity.class).putExtra("data_root_file", Uri.fromFile(media)));
        // Up to 1000 rounds of idling plus a 10 ms sleep, about ten seconds, until the screen has
        // its selection manager.
        for (int i = 0; i < 1000 && screen.selectionManager == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A date header and the two statuses.
        assertEquals(3, screen.itemsRecyclerView.getAdapter().getItemCount());

        screen.findViewById(R.id.cb_select_all).performClick();
        screen.findViewById(R.id.btn_add).performClick();
        File dir = new File(DownloadPaths.getTimestampDir(app));
        File copiedPicture = new File(dir, "s1.jpg");
        File copiedVideo = new File(dir, "s2.mp4");
        // Waiting for both full lengths rather than for the files to exist avoids reading a copy
        // that is still being written.
        for (int i = 0; i < 1000 && !(copiedPicture.length() == picture.length && copiedVideo.length() == video.length); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertArrayEquals(picture, Files.readAllBytes(copiedPicture.toPath()));
        assertArrayEquals(video, Files.readAllBytes(copiedVideo.toPath()));
    }

    @Test
    public void aStatusWhoseNameIsTakenIsListedAtItsOwnCopy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File media = new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media");
        File statuses = new File(media, ".Statuses");
        statuses.mkdirs();
        byte[] picture = "a friend's status picture".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(statuses, "s1.jpg").toPath(), picture);
        File dir = new File(DownloadPaths.getTimestampDir(app));
        dir.mkdirs();
        // An earlier download already holds s1.jpg with other bytes, so the status copy cannot
        // keep that name without clobbering it.
        Files.write(new File(dir, "s1.jpg").toPath(), "an earlier download".getBytes(StandardCharsets.UTF_8));

        ChooseWhatsAppMediaItemsActivity screen = DownloadStores.open(ChooseWhatsAppMediaItemsActivity.class,
                new Intent(app, ChooseWhatsAppMediaItemsActivity.class).putExtra("data_root_file", Uri.fromFile(media)));
        for (int i = 0; i < 1000 && screen.selectionManager == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        screen.findViewById(R.id.cb_select_all).performClick();
        screen.findViewById(R.id.btn_add).performClick();

        DownloadedTaskController downloaded = DownloadedTaskController.getInstance(app);
        // The row is fetched by the id 0L as it stands. Each round takes a fresh cursor, closing
        // the old one first, until a row shows up.
        DownloadedTaskCursor rows = downloaded.getTask(0L);
        for (int i = 0; i < 1000 && rows.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            rows.close();
            rows = downloaded.getTask(0L);
        }
        assertTrue(rows.moveToFirst());
        // Whatever name the copy got, the row's local path must lead to the status bytes and not
        // to the earlier download.
        File listed = new File(rows.getLocalPath());
        rows.close();
        assertArrayEquals(picture, Files.readAllBytes(listed.toPath()));
    }
}
