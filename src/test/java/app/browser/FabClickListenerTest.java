/*
 * Opens a browser tab on a web page and checks which dialog or toast the floating detect button
 * produces for each state of the page. The tests play the page by calling its WebViewClient, its
 * chromeClient and its detection interface by hand, then press the button through clickFab.
 * RemoteConfig is a shared instance, so tearDown resets it.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;

import app.config.RemoteConfig;
import app.media3.MediaDetector;
import app.ui.dialog.BlockedHostWarningDialog;
import app.ui.dialog.ImageVideoSelectDialogFragment;
import app.ui.dialog.PlayVideoTipsFragment;
import app.ui.dialog.YoutubeWarningFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import social.media.downloader.video.picture.saver.R;

/** Job 2: the detect button of a browser tab answers what the page is doing and what it holds. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowServiceWorkerController.class)
public class FabClickListenerTest {
    @After
    public void tearDown() {
        // An empty config drops any block list a test set, so later tests start without it.
        RemoteConfig.getInstance().update(new JSONObject());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Presses the tab's main fab as a DOWN then UP touch at (10, 10) with one timestamp, sent
     * through dispatchTouchEvent so the fab's own touch handling runs as for a real tap. Each
     * event is recycled after dispatch, and the main looper is idled so any dialog the tap opens
     * is attached before the caller looks it up.
     */
    static void clickFab(WebBrowserFragment2 page) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
            page.floatingButtonLayout.mainFab.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aVideoFoundOnThePageOpensTheMediaPicker() throws Exception {
        // The size and type come with the report, so nothing is fetched.
        String base = "http://127.0.0.1:8080";
        WebBrowserFragment2 page = WebBrowserFragment2Test.openTab(base + "/watch");

        // The test plays the page: it loads, and its detection script reports a video.
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // The client callbacks are called directly, so the page counts as started and finished
        // without a real load.
        client.onPageStarted(page.webView, base + "/watch", null);
        client.onPageFinished(page.webView, base + "/watch");
        MediaDetector.VideoListJs videos = (MediaDetector.VideoListJs) shadowOf(page.webView).getJavascriptInterface("ThVideoDownloadJs");
        videos.onVideoListFetched("{\"web_url\":\"" + base + "/watch\",\"title\":\"Clip\",\"sources\":[{\"url\":\""
                + base + "/clip.mp4\",\"format\":\"mp4\",\"quality\":\"720p\",\"mime_type\":\"video/mp4\",\"file_size\":5000000}]}");
        // Polls up to 300 times with 10 ms sleeps, about 3 s, idling the main looper each round
        // until the badge shows. The badge then shows the count of found sources, 1 here.
        for (int i = 0; i < 300 && page.floatingButtonLayout.badgeText.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("1", page.floatingButtonLayout.badgeText.getText().toString());

        clickFab(page);
        ImageVideoSelectDialogFragment picker = (ImageVideoSelectDialogFragment) page.getChildFragmentManager()
                .findFragmentByTag("ImageAndVideoDownloadSelectDialogFragment");
        assertNotNull(picker);
        // The picker is told which page it came from and that it opened from the browser.
        assertEquals(base + "/watch", picker.getArguments().getString("referrer_url"));
        assertTrue(picker.getArguments().getBoolean("from_web_browser"));
    }

    @Test
    public void theButtonTellsWhyNothingCanBePickedYet() throws Exception {
        WebBrowserFragment2 page = WebBrowserFragment2Test.openTab("http://127.0.0.1:8080/plain");

        // Nothing found: the tips on playing the video first.
        clickFab(page);
        assertTrue(page.getChildFragmentManager().findFragmentByTag("PlayVideoTipsDialogFragment") instanceof PlayVideoTipsFragment);

        // A host on the remote block list: a warning, no picker.
        RemoteConfig.getInstance().update(new JSONObject().put("vd_BlockedHostList", new JSONArray().put("blocked.example")));
        ShadowLooper.idleMainLooper();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        client.onPageStarted(page.webView, "http://www.blocked.example/v", null);
        clickFab(page);
        // This warning goes to the parent fragment manager, not to the tab's child manager used
        // for the tips and the picker.
        assertTrue(page.getParentFragmentManager().findFragmentByTag("BlockedHostWarningDialgoFragment") instanceof BlockedHostWarningDialog);

        // YouTube: a warning instead.
        client.onPageStarted(page.webView, "https://m.youtube.com/watch?v=1", null);
        page.webView.loadUrl("https://m.youtube.com/watch?v=1");
        clickFab(page);
        assertTrue(page.getParentFragmentManager().findFragmentByTag("YoutubeWarningDialogFragment") instanceof YoutubeWarningFragment);

        // Back on a page that may be searched: while detection runs, and while the page loads.
        client.onPageStarted(page.webView, "http://127.0.0.1:8080/plain", null);
        page.webView.loadUrl("http://127.0.0.1:8080/plain");
        // onDetailRefresh is expected to leave detection running, so a press now only shows the
        // wait-for-detection toast.
        page.onDetailRefresh();
        clickFab(page);
        assertEquals(page.getString(R.string.wait_for_detect_finish_tip), ShadowToast.getTextOfLatestToast());
        // A progress of 40 is reported, which the check below expects to count as a page still
        // loading.
        page.chromeClient.onProgressChanged(page.webView, 40);
        clickFab(page);
        assertEquals(page.getString(R.string.wait_for_page_loaded_tip), ShadowToast.getTextOfLatestToast());
    }
}
