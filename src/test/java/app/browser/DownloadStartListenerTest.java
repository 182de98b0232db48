/*
 * Checks what happens when a page in a browser tab offers a file: a save dialog, then on first use
 * a disclaimer, then a task in the app's own download store. Once the disclaimer is accepted, an
 * app package goes straight to the system DownloadManager instead. The test calls the WebView's
 * download listener itself, and teardown deletes any task the first test created.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.controller.AppSettings;
import app.download.DatabaseProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import social.media.downloader.video.picture.saver.R;

/** Job 2: a file the page offers is saved once the user confirms it and accepts the disclaimer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowServiceWorkerController.class)
public class DownloadStartListenerTest {
    /**
     * This is the id of the task row the first test found; it stays 0 when none was found, so
     * teardown skips cleanup.
     */
    private long taskId;

    @After
    public void tearDown() throws InterruptedException {
        // DatabaseProvider lives for the whole run: the task this test made goes once its engine is done with it.
        if (taskId > 0) {
            DatabaseProvider provider = DatabaseProvider.getInstance(RuntimeEnvironment.getApplication());
            // Waits up to about two seconds for the engine to stop working on the task before
            // deleting it from the task cache.
            for (int i = 0; i < 200 && provider.downloadManager.isTaskActive(taskId); i++) {
                Thread.sleep(10);
            }
            provider.taskCache.deleteTask(taskId);
        }
    }

    @Test
    public void aFileThePageOffersIsSavedAfterTheDisclaimer() throws Exception {
        // The page address set here is what the saved task later records in web_url.
        WebBrowserFragment2 page = WebBrowserFragment2Test.openTab("http://127.0.0.1:1/docs");
        String file = "http://127.0.0.1:1/docs/report.pdf";

        // The test plays the WebView: the page offers a file.
        shadowOf(page.webView).getDownloadListener().onDownloadStart(file, "agent", null, "application/pdf", 1024L);
        ShadowLooper.idleMainLooper();
        // The save dialog is a DialogFragment under the tab's child fragment manager, and its
        // positive button confirms the save.
        DialogFragment save = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("SaveImageDialogFragment");
        ((AlertDialog) save.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        DialogFragment disclaimer = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("DownloadDisclaimerDialogFragment");
        disclaimer.requireDialog().findViewById(R.id.btn_positive).performClick();
        ShadowLooper.idleMainLooper();
        // Accepting the disclaimer is remembered in settings, which is what lets the second test
        // skip it.
        assertTrue(AppSettings.prefs.getBoolean(page.requireContext(), "has_accept_web_browser_disclaim", false));
        assertEquals(page.getString(R.string.downloading), ShadowToast.getTextOfLatestToast());

        DatabaseProvider provider = DatabaseProvider.getInstance(page.requireContext());
        String referrer = null;
        String path = null;
        // The task is written asynchronously, so the query is retried every 10 ms, up to 200
        // times, until a row for the file's address appears.
        for (int i = 0; i < 200 && referrer == null; i++) {
            Thread.sleep(10);
            try (Cursor cursor = provider.taskDao.helper.getReadableDatabase().rawQuery(
                    "SELECT _id, web_url, local_path FROM downloading_task WHERE url = ?", new String[] {file})) {
                if (cursor.moveToFirst()) {
                    taskId = cursor.getLong(0);
                    referrer = cursor.getString(1);
                    path = cursor.getString(2);
                }
            }
        }
        // web_url holds the page that offered the file, not the file's own address.
        assertEquals("http://127.0.0.1:1/docs", referrer);
        // The file keeps the name the save dialog showed.
        assertEquals("report.pdf", new java.io.File(path).getName());
    }

    @Test
    public void onceTheDisclaimerIsAcceptedAnAppPackageGoesToTheSystemDownloader() throws Exception {
        // Presetting the accepted flag makes the flow skip the disclaimer, as it would after a
        // first accept.
        AppSettings.prefs.putBoolean(RuntimeEnvironment.getApplication(), "has_accept_web_browser_disclaim", true);
        WebBrowserFragment2 page = WebBrowserFragment2Test.openTab("http://127.0.0.1:1/apps");
        shadowOf(page.webView).getDownloadListener().onDownloadStart("http://127.0.0.1:1/apps/tool.apk", "agent", null,
                "application/vnd.android.package-archive", 1024L);
        ShadowLooper.idleMainLooper();
        DialogFragment save = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("SaveImageDialogFragment");
        ((AlertDialog) save.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(page.getChildFragmentManager().findFragmentByTag("DownloadDisclaimerDialogFragment"));
        DownloadManager system = (DownloadManager) page.requireContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request reaches the system downloader, and it carries the package's own
        // address.
        assertEquals(1, shadowOf(system).getRequestCount());
        assertEquals("http://127.0.0.1:1/apps/tool.apk", shadowOf(shadowOf(system).getRequest(0)).getUri().toString());
    }
}
