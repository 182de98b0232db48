/*
 * Pushes three kinds of incoming intents through the share entry screen and checks where each one
 * ends up: a text holding a link, a plain view link or a text with no link, and a content URI for
 * a file. For links, the test follows the hop to LandingActivity and rebuilds by hand the intent
 * passed on to MainActivity. It then inspects the home fragment's child fragments and its web
 * view. For files, SharingApp supplies the name and type while the shadow resolver supplies the
 * bytes, and the test polls until the completion view shows before comparing the copy byte for
 * byte.
 */
package app.detectjobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.OpenableColumns;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.browser.DownloadFromAppFragment;
import app.browser.ShadowServiceWorkerController;
import app.controller.DownloadPaths;
import app.ui.dialog.DetectingDialogFragment;

import com.drasavik.main.ui.activity.DetectByShareActivity;
import com.drasavik.main.ui.activity.LandingActivity;
import com.drasavik.main.ui.activity.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import social.media.downloader.video.picture.saver.R;

/** Jobs 3 and 4: links and files shared into the app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowServiceWorkerController.class)
public class ShareIntoAppTest {

    /** The app that shares a file: it names the file and gives its type. */
    public static class SharingApp extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every URI reports video/mp4, the same type the file share intent declares.
         */
        @Override public String getType(Uri uri) { return "video/mp4"; }
        /**
         * Projection, selection and sort are ignored, so any name lookup on the shared URI gets a
         * one-row cursor whose only column is the display name "clip.mp4". That is the name the
         * copied file is later expected under.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[] {"clip.mp4"});
            return cursor;
        }
        /**
         * Nothing is written through this provider; insert, delete and update only return empty
         * results.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void tearDown() throws Exception {
        DownloadStores.reset();
    }

    /** What LandingActivity hands on to the main screen for the intent the share screen sent it. */
    private static MainActivity mainFor(Intent toLanding) {
        // The intent must target LandingActivity, because the remaining steps read that screen's
        // extras.
        assertEquals(LandingActivity.class.getName(), toLanding.getComponent().getClassName());
        // The extras are renamed on the way: start_from becomes from and detect_url becomes url.
        Intent toMain = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("from", toLanding.getStringExtra("start_from"))
                .putExtra("url", toLanding.getStringExtra("detect_url"));
        MainActivity main = DownloadStores.open(MainActivity.class, toMain);
        // The clock moves one second ahead, so tasks posted with up to that delay run before the
        // caller inspects the fragments.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return main;
    }

    @Test
    public void aSharedLinkIsDetectedOnTheHomeTab() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Look at this https://www.tiktok.com/@someone/video/42 now");
        DetectByShareActivity activity = DownloadStores.open(DetectByShareActivity.class, share);
        // The share screen finishes itself once it has handed the link on.
        assertTrue(activity.isFinishing());
        Intent toLanding = shadowOf(activity).getNextStartedActivity();
        assertEquals("from_share", toLanding.getStringExtra("start_from"));

        MainActivity main = mainFor(toLanding);
        DownloadFromAppFragment home = (DownloadFromAppFragment) main.getCurrentFragment();
        // A DetectingDialogFragment under its tag shows the link went to detection rather than
        // only being browsed.
        assertTrue(home.getChildFragmentManager().findFragmentByTag("DetectingDialogFragment") instanceof DetectingDialogFragment);
        assertEquals("https://www.tiktok.com/@someone/video/42", shadowOf(home.webBrowserArea.webView).getLastLoadedUrl());
    }

    @Test
    public void otherLinksOpenInTheBrowserAndATextWithoutALinkOpensNothing() {
        // A view intent carries its link as data, not as extra text, and is given the
        // from_open_link origin.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:9/page.html"));
        DetectByShareActivity viewing = DownloadStores.open(DetectByShareActivity.class, view);
        Intent toLanding = shadowOf(viewing).getNextStartedActivity();
        assertEquals("from_open_link", toLanding.getStringExtra("start_from"));
        MainActivity main = mainFor(toLanding);
        DownloadFromAppFragment home = (DownloadFromAppFragment) main.getCurrentFragment();
        // The viewed link gets the browser fragment but no detecting dialog: it is browsed, not
        // detected.
        assertNull(home.getChildFragmentManager().findFragmentByTag("DetectingDialogFragment"));
        assertTrue(home.getChildFragmentManager().findFragmentByTag("DownloadFromWebBrowserFragment") != null);

        // With no URL in the text, the screen finishes without starting anything, so
        // getNextStartedActivity returns null.
        Intent noLink = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "no link here");
        DetectByShareActivity sharing = DownloadStores.open(DetectByShareActivity.class, noLink);
        assertTrue(sharing.isFinishing());
        assertNull(shadowOf(sharing).getNextStartedActivity());
    }

    @Test
    public void sharedFilesAreCopiedIntoTheDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] bytes = "a shared clip's bytes".getBytes(StandardCharsets.UTF_8);
        // The provider is registered under the same authority the URI uses, so the resolver's type
        // and name lookups reach SharingApp.
        Robolectric.buildContentProvider(SharingApp.class).create("media.example");
        Uri uri = Uri.parse("content://media.example/files/42");
        // The file's content comes from the stream registered with the shadow resolver for this
        // exact URI.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, uri);
        DetectByShareActivity activity = DownloadStores.open(DetectByShareActivity.class, share);

        View done = activity.findViewById(R.id.rl_sync_completed);
        // Each round idles the main looper and sleeps 10 ms, for up to 1000 rounds (about ten
        // seconds), so work finishing elsewhere can post its result to the view.
        for (int i = 0; i < 1000 && done.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, done.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tv_sync_result)).getText().toString().startsWith("1 file saved"));
        // The copy is looked up in the timestamp directory under the display name from
        // SharingApp.query, which ties the saved name to the provider.
        File copied = new File(DownloadPaths.getTimestampDir(app), "clip.mp4");
        assertArrayEquals(bytes, Files.readAllBytes(copied.toPath()));
    }
}
