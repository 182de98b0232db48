/*
 * Puts text containing a link on the system clipboard before the main screen starts, then polls
 * for the copied-link dialog. It taps the dialog's open button and checks that the home fragment
 * shows the detecting dialog and loads the link into its web view. Because the clip has a word in
 * front of the link, the test also shows that only the URL is taken from it.
 */
package app.detectjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.browser.DownloadFromAppFragment;
import app.ui.dialog.DetectingDialogFragment;

import com.drasavik.main.ui.activity.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import social.media.downloader.video.picture.saver.R;

/** Job 2: a link copied before the app comes up is offered, and opening it detects it as a typed one. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardLinkTest {

    @After
    public void tearDown() throws Exception {
        DownloadStores.reset();
    }

    @Test
    public void aCopiedLinkIsOfferedAndDetected() {
        String link = "https://x.com/someone/status/42";
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class)
                .setPrimaryClip(ClipData.newPlainText("copied", "watch " + link));
        MainActivity main = DownloadStores.open(MainActivity.class, null);
        Fragment offer = null;
        // Polls for up to 40 steps of 250 ms, about ten seconds of looper time, because the offer
        // is not shown at once.
        for (int i = 0; i < 40 && offer == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            offer = main.getSupportFragmentManager().findFragmentByTag("LinkFromCopyDetectedDialogFragment");
        }
        assertNotNull(offer);
        shadowOf(Looper.getMainLooper()).idle();
        offer.requireView().findViewById(R.id.btn_open_link).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DownloadFromAppFragment home = (DownloadFromAppFragment) main.getCurrentFragment();
        assertTrue(home.getChildFragmentManager().findFragmentByTag("DetectingDialogFragment") instanceof DetectingDialogFragment);
        // The loaded URL must equal the bare link and not "watch " followed by it, so the
        // surrounding text has been dropped.
        assertEquals(link, shadowOf(home.webBrowserArea.webView).getLastLoadedUrl());
    }
}
