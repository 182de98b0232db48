/*
 * Drives link detection on the home tab, with media files served by an in-process HTTP server. The
 * shared detect helper types a page link into the edit-URL screen and hands that screen's result
 * back to the main screen. It then calls the web view's JavaScript interfaces the way the page's
 * detection script does, with JSON naming files on the local server, and waits for the media
 * picker. The tests check the offered items, the downloads created on confirmation, the timeout
 * with no report, the PRO quality gate for free users and a page with pictures only. Teardown
 * stops the server and resets the download stores.
 */
package app.detectjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.DownloadFromAppFragment;
import app.download.DownloadRows;
import app.download.DownloadedTaskController;
import com.drasavik.main.business.download.service.DownloadService;
import download.cursor.DownloadedTaskCursor;
import app.media3.MediaDetector;
import app.ui.dialog.DetectingDialogFragment;
import app.ui.dialog.ImageVideoSelectDialogFragment;

import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import social.media.downloader.video.picture.saver.R;

/** Job 1: a link typed on the home tab is detected and what the page holds is offered for download. */
@RunWith(RobolectricTestRunner.class)
public class HomeLinkDetectTest {
    private HttpServer server;
    /**
     * Holds a 600 by 400 PNG that setUp encodes once; it is served for any path ending in .png.
     */
    private final ByteArrayOutputStream photo = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Any path other than a .png gets a body of zero bytes: 4096 under /hd and 2048
            // otherwise, so sizes tell the files apart, e.g. /clip.mp4 lands as 2048 bytes.
            byte[] body = path.endsWith(".png") ? photo.toByteArray() : new byte[path.startsWith("/hd") ? 4096 : 2048];
            exchange.getResponseHeaders().add("Content-Type", path.endsWith(".png") ? "image/png" : "video/mp4");
            // For a HEAD request, a length of -1 tells HttpServer that no body follows, and the
            // write below is skipped to match, so a client probing type or size gets headers only.
            exchange.sendResponseHeaders(200, "HEAD".equals(exchange.getRequestMethod()) ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!"HEAD".equals(exchange.getRequestMethod())) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        DownloadStores.reset();
    }

    /**
     * Each round runs pending main-looper tasks and then sleeps 20 ms, giving background threads
     * time to post their results back to the main thread.
     */
    static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Jobs 1 and 6 start alike: the user types a post's link on the home tab and the page is detected. */
    private ImageVideoSelectDialogFragment detect(MainActivity main) throws Exception {
        // By default the page reports one 720p MP4 at /clip.mp4 and no picture.
        return detect(main, "{\"url\":\"/clip.mp4\",\"format\":\"mp4\",\"quality\":\"720p\",\"mime_type\":\"video/mp4\"}", null);
    }

    /** The page's script reports the video sources and the picture given (none when null), paths on this machine. */
    private ImageVideoSelectDialogFragment detect(MainActivity main, String sources, String picture) throws Exception {
        // Idles once first, so that pending startup work on the main looper has run before the
        // home fragment is read.
        ShadowLooper.idleMainLooper();
        DownloadFromAppFragment home = (DownloadFromAppFragment) main.getCurrentFragment();

        // The search box opens the address bar; the user types a post's link and submits it.
        home.requireView().findViewById(R.id.tv_search).performClick();
        // The recorded intent is used twice: to open the edit screen, and as the request when its
        // result is fed back to the main screen.
        Intent editUrl = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBrowserEditUrlActivity.class.getName(), editUrl.getComponent().getClassName());
        String page = "https://www.instagram.com/p/clip1/";
        WebBrowserEditUrlActivity edit = DownloadStores.open(WebBrowserEditUrlActivity.class, editUrl);
        EditText url = edit.findViewById(R.id.et_url);
        url.setText(page);
        url.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Submitting with the done action must finish the edit screen. Its result intent is then
        // delivered to the main screen by hand, because Robolectric does not pass results between
        // activities by itself.
        assertTrue(edit.isFinishing());
        shadowOf(main).receiveResult(editUrl, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        ShadowLooper.idleMainLooper();

        Fragment detecting = home.getChildFragmentManager().findFragmentByTag("DetectingDialogFragment");
        assertTrue(detecting instanceof DetectingDialogFragment);
        // Detection must begin by showing the detecting dialog and loading the typed page into the
        // home web view.
        assertEquals(page, shadowOf(home.webBrowserArea.webView).getLastLoadedUrl());

        // The page's detection script reports the media it found.
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        MediaDetector.VideoListJs videos = (MediaDetector.VideoListJs)
                shadowOf(home.webBrowserArea.webView).getJavascriptInterface("ThVideoDownloadJs");
        MediaDetector.ImageListJs images = (MediaDetector.ImageListJs)
                shadowOf(home.webBrowserArea.webView).getJavascriptInterface("ThImageDownloadJs");
        if (sources != null) {
            // Each source's relative url gets the server base put in front of it, by rewriting the
            // "url":" prefix, so "/clip.mp4" becomes the base followed by /clip.mp4.
            videos.onVideoListFetched("{\"web_url\":\"" + page + "\",\"title\":\"Clip\",\"sources\":["
                    + sources.replace("\"url\":\"", "\"url\":\"" + base) + "]}");
        }
        if (picture != null) {
            images.onImageListFetched("{\"web_url\":\"" + page + "\",\"name\":\"Clip\",\"image_url_list\":[\""
                    + base + picture + "\"]}");
        }
        // The helper calls onMediaListFinished on every path, even when neither sources nor a
        // picture were reported, to close the page's report.
        images.onMediaListFinished();

        ImageVideoSelectDialogFragment select = null;
        // Polls up to 500 rounds of about 20 ms each for the picker, because the picker is not
        // shown at once.
        for (int i = 0; i < 500 && select == null; i++) {
            idle(1);
            select = (ImageVideoSelectDialogFragment) home.getChildFragmentManager()
                    .findFragmentByTag("ImageAndVideoDownloadSelectDialogFragment");
        }
        assertNotNull(select);
        return select;
    }

    @Test
    public void aTypedLinkIsDetectedAndItsMediaOffered() throws Exception {
        MainActivity main = DownloadStores.open(MainActivity.class, null);
        ImageVideoSelectDialogFragment select = detect(main);
        idle(5);
        assertTrue(select.isVisible());
        // One reported source must give a video count of one in the home fragment and one row in
        // the picker.
        assertEquals(1, ((DownloadFromAppFragment) main.getCurrentFragment()).videoCount);
        assertEquals(1, select.videoAdapter.getItemCount());
    }

    @Test
    public void confirmingTheChosenMediaCreatesItsDownloads() throws Exception {
        MainActivity main = DownloadStores.open(MainActivity.class, null);
        ImageVideoSelectDialogFragment select = detect(main);
        idle(5);
        select.downloadButton.performClick();
        ShadowLooper.idleMainLooper();
        // The first download asks the user to accept the disclaimer.
        ImageVideoSelectDialogFragment.DownloadDisclaimerDialogFragment disclaimer =
                (ImageVideoSelectDialogFragment.DownloadDisclaimerDialogFragment)
                        select.getChildFragmentManager().findFragmentByTag("DownloadDisclaimerDialogFragment");
        disclaimer.onPositiveClick();
        DownloadedTaskController downloaded = DownloadedTaskController.getInstance(main);
        DownloadedTaskCursor rows = downloaded.getTask(0L);
        // Loops until the picker has been removed and a downloaded row exists, up to 500 rounds,
        // querying the cursor again each round so that new rows are seen.
        for (int i = 0; i < 500 && (select.isAdded() || rows.getCount() == 0); i++) {
            idle(1);
            rows.close();
            rows = downloaded.getTask(0L);
        }
        assertFalse(select.isAdded());
        assertEquals("Downloading", ShadowToast.getTextOfLatestToast());
        // The video, fetched while the picker was open, lands among the downloads.
        assertTrue(rows.moveToFirst());
        assertEquals(1, rows.getCount());
        // 2048 bytes matches the server's body for /clip.mp4, so the stored file holds the fetched
        // content.
        assertEquals(2048, new File(rows.getLocalPath()).length());
        rows.close();
        // The download service was asked to run in the foreground for the new download.
        Intent service = DownloadStores.startedService(main.getApplication(), DownloadService.class);
        assertNotNull(service);
        assertEquals("add_tasks", service.getStringExtra("download_fgs_source"));
    }

    @Test
    public void aDetectionThatFindsNothingInThirtySecondsEndsInAnErrorOrForFbWatchInTheBrowserOffer() {
        MainActivity main = DownloadStores.open(MainActivity.class, null);
        ShadowLooper.idleMainLooper();
        DownloadFromAppFragment home = (DownloadFromAppFragment) main.getCurrentFragment();
        // Detection is started directly, with no script report ever sent, so only the timeout can
        // end it.
        home.onAppDetected(3, "https://x.com/someone/status/7");
        ShadowLooper.idleMainLooper();
        // After 29 seconds the detecting dialog must still be up; two more seconds pass the
        // thirty-second limit, which must clear detectPending and show the error dialog.
        ShadowLooper.idleMainLooper(29, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(home.getChildFragmentManager().findFragmentByTag("DetectingDialogFragment") instanceof DetectingDialogFragment);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(home.detectPending);
        assertNotNull(home.getChildFragmentManager().findFragmentByTag("DetectFromAppErrorMessageDialogFragment"));

        // For this second call, the same timeout must end in the DoNotDetect dialog instead of the
        // error dialog.
        home.onAppDetected(1, "https://fb.watch/abc123/");
        ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull(home.getChildFragmentManager().findFragmentByTag("DoNotDetectDialogFragment"));
    }

    @Test
    public void aFreeUsersProQualityLeadsToTheUpgradeNotToAFreeDownload() throws Exception {
        MainActivity main = DownloadStores.open(MainActivity.class, null);
        ImageVideoSelectDialogFragment select = detect(main, "{\"url\":\"/sd.mp4\",\"quality\":\"360p\",\"mime_type\":\"video/mp4\"},"
                + "{\"url\":\"/hd.mp4\",\"quality\":\"720p\",\"mime_type\":\"video/mp4\"}", null);
        // Waits until both qualities are selected, because both rows start ticked.
        DownloadRows.waitUntil(() -> select.videoAdapter.selectedItems.size() == 2);
        // progressPercent of the first group's first item is compared with 720: if it matches, the
        // HD group is at position 0, otherwise at 1, so the HD group is found whatever order the
        // sources were grouped in.
        int hd = ((ImageAndVideoDownloadSelectPresenter.SelectedItem) ((ImageAndVideoDownloadSelectPresenter.SelectedItemBatch)
                select.videoAdapter.groups.get(0)).items.get(0)).taskData.progressPercent == 720 ? 0 : 1;
        // The list is measured and laid out by hand at 1080 by 1920 so that its view holders
        // exist; without layout, findViewHolderForAdapterPosition finds none.
        select.mediaRecyclerView.measure(1080, 1920);
        select.mediaRecyclerView.layout(0, 0, 1080, 1920);
        RecyclerView qualities = select.mediaRecyclerView.findViewHolderForAdapterPosition(hd).itemView.findViewById(R.id.rv_video_qualities);
        // The first row of the nested qualities list is the one expected to carry the PRO mark.
        View hdRow = qualities.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, hdRow.findViewById(R.id.tv_video_pro).getVisibility());
        // Both rows start ticked; with the 720P one unticked only the free 360P stays: a free download.
        hdRow.performClick();
        assertEquals(View.GONE, select.upgradeButton.getVisibility());
        assertEquals(View.VISIBLE, select.downloadButton.getVisibility());
        // Ticking the 720P row that is marked PRO offers the Pro button, which leads to the upgrade screen.
        hdRow.performClick();
        assertEquals(View.VISIBLE, select.upgradeButton.getVisibility());
        assertEquals(View.GONE, select.downloadButton.getVisibility());
        select.upgradeButton.performClick();
        assertEquals(AppLicenseUpgradeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPageOfPicturesOnlyOpensThePickerOnItsPictures() throws Exception {
        MainActivity main = DownloadStores.open(MainActivity.class, null);
        ImageVideoSelectDialogFragment select = detect(main, null, "/photo.png");
        // With only a picture reported, the picker must open in display mode 1; its picture list
        // fills in later, hence the wait.
        assertEquals(1, select.displayMode);
        DownloadRows.waitUntil(() -> select.imageAdapter.getItemCount() == 1);
        assertEquals(1, select.imageAdapter.getSelectedItems().size());
    }
}
