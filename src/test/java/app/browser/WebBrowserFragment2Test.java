/*
 * Drives the browser tab page, WebBrowserFragment2, inside a real MainActivity under Robolectric,
 * with ShadowServiceWorkerController installed. openTab builds the activity, asks the Home tab to
 * open a URL, and polls until the tab's page fragment appears. Each test then plays WebView events
 * by calling the page's WebViewClient, chrome client and JavaScript bridges directly, and checks
 * the views, dialogs or callbacks that result. Shared state held in statics
 * (WebBrowserTabController.instance, AppSettings.prefs, AdBlockList.hosts) is reset or set by the
 * tests that depend on it. Work done off the main thread is awaited in bounded loops that sleep
 * and idle the main looper.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.adblock.AdBlockList;
import app.controller.AppSettings;
import app.controller.WebBrowserTabController;
import app.media3.MediaDetector;

import com.drasavik.main.ui.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import social.media.downloader.video.picture.saver.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowServiceWorkerController.class)
public class WebBrowserFragment2Test {

    /** Starts the app, opens url in a browser tab from the Home tab, and returns the tab's page. */
    static WebBrowserFragment2 openTab(String url) throws InterruptedException {
        // The tab controller keeps the context of the app it was made in: this test's app gets its own.
        WebBrowserTabController.instance = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // setup() runs create through resume, and visible() also makes the activity's window
        // visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        DownloadFromAppFragment home = null;
        // Keeps the last DownloadFromAppFragment found; if there is none, home stays null and the
        // call below throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DownloadFromAppFragment) {
                home = (DownloadFromAppFragment) fragment;
            }
        }
        home.openWebBrowserTab(-1L, url);
        ShadowLooper.idleMainLooper();
        // The container is found by its tag in Home's child manager, which the idle above must
        // have populated.
        WebBrowserFragment tabs = (WebBrowserFragment) home.getChildFragmentManager().findFragmentByTag("DownloadFromWebBrowserFragment");
        // The tab is created off the main thread, then its page is added.
        WebBrowserFragment2 page = null;
        // At most 300 rounds of 10 ms, about three seconds, before assertNotNull fails; each round
        // idles the looper so fragment transactions posted from the background can run.
        for (int i = 0; i < 300 && page == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
                if (fragment instanceof WebBrowserFragment2) {
                    page = (WebBrowserFragment2) fragment;
                }
            }
        }
        assertNotNull(page);
        return page;
    }

    @Test
    public void aUrlOpensInATabAndTheDetectButtonFollowsThePage() throws InterruptedException {
        WebBrowserFragment2 page = openTab("http://127.0.0.1:8080/a");
        // Shows that openTab's URL reached loadUrl on the page's WebView.
        assertEquals("http://127.0.0.1:8080/a", shadowOf(page.webView).getLastLoadedUrl());

        // The test plays the page: a page starts loading, then a Facebook one.
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // An ordinary page start shows the floating detect button, and a start on the facebook.com
        // watch URL hides it again.
        client.onPageStarted(page.webView, "http://127.0.0.1:8080/b", null);
        assertEquals(View.VISIBLE, page.floatingButtonLayout.getVisibility());
        client.onPageStarted(page.webView, "https://www.facebook.com/watch", null);
        assertEquals(View.GONE, page.floatingButtonLayout.getVisibility());
    }

    @Test
    public void aPageReadsOnlyACopiedLinkOfItsOwnSite() throws InterruptedException {
        WebBrowserFragment2 page = openTab("http://127.0.0.1:8080/a");
        // The bridge is looked up by the name it was registered under; the cast fails if another
        // type sits there.
        MediaDetector.MediaJs bridge = (MediaDetector.MediaJs) shadowOf(page.webView).getJavascriptInterface("ThMediaJs");
        ClipboardManager clipboard = (ClipboardManager) page.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // A copied link to a different host reads back as the empty string, while a link with the
        // page's own host and port comes back unchanged.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "https://www.instagram.com/p/private1/"));
        assertEquals("", bridge.getClientClipboardContent());
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "http://127.0.0.1:8080/clip"));
        assertEquals("http://127.0.0.1:8080/clip", bridge.getClientClipboardContent());
    }

    @Test
    public void aDetectionErrorClosesTheDetectingDialog() throws InterruptedException {
        WebBrowserFragment2 page = openTab("http://127.0.0.1:8080/a");
        MediaDetector.MediaJs bridge = (MediaDetector.MediaJs) shadowOf(page.webView).getJavascriptInterface("ThMediaJs");
        // showLoadingV1 posts the detecting dialog, so the looper must idle before the tag lookup
        // can find it.
        bridge.showLoadingV1();
        ShadowLooper.idleMainLooper();
        assertNotNull(page.requireActivity().getSupportFragmentManager().findFragmentByTag("DetectingDialogFragment"));
        // The bridge takes the error as a JSON string; after the idle the dialog is gone from the
        // activity's fragment manager.
        bridge.onError("{\"error_code\":10001}");
        ShadowLooper.idleMainLooper();
        assertNull(page.requireActivity().getSupportFragmentManager().findFragmentByTag("DetectingDialogFragment"));
    }

    @Test
    public void aPagesDetectedPictureIsFetchedAndCountedOnTheButton() throws Exception {
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // A 60 by 40 PNG is the body of every answer this server gives.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        // Port 0 lets the system choose a free port, which is read back with
        // getAddress().getPort() when the image URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // The exact body length is sent, so the client receives a complete PNG.
            exchange.sendResponseHeaders(200, photo.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(photo.toByteArray());
            }
        });
        server.start();
        try {
            WebBrowserFragment2 page = openTab("http://127.0.0.1:8080/gallery");
            // The page is reported fully loaded before the image list arrives.
            page.chromeClient.onProgressChanged(page.webView, 100);
            MediaDetector.ImageListJs images = (MediaDetector.ImageListJs) shadowOf(page.webView).getJavascriptInterface("ThImageDownloadJs");
            // The list holds one image URL on the local server; the fetch runs off the main
            // thread, hence the polling below.
            images.onImageListFetched("{\"web_url\":\"http://127.0.0.1:8080/gallery\",\"name\":\"Gallery\",\"image_url_list\":[\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/photo.png\"]}");
            // Polls for up to about three seconds until the detected-image part of the button
            // shows, then expects a count of one.
            for (int i = 0; i < 300 && page.floatingButtonLayout.detectedImageLayout.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("1", page.floatingButtonLayout.imageCountText.getText().toString());
        } finally {
            // stop(0) closes the server without waiting for open exchanges, and it runs even when
            // an assertion fails.
            server.stop(0);
        }
    }

    /**
     * Builds a plain subresource GET, with no main frame, redirect, gesture or headers, and
     * returns what the client intercepts; a null result means the request is left for the WebView
     * to load.
     */
    private static WebResourceResponse request(WebViewClient client, WebBrowserFragment2 page, String url) {
        return client.shouldInterceptRequest(page.webView, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    @Test
    public void withAdBlockingOnListedHostsAndTheirSubdomainsGetAnEmptyAnswer() throws Exception {
        // Set before the tab opens, since the tab loads the host list as it starts.
        AppSettings.prefs.putBoolean(RuntimeEnvironment.getApplication(), "intercept_browser_ad_enabled", true);
        WebBrowserFragment2 page = openTab("http://127.0.0.1:8080/news");
        // The tab loads the shipped host list off the main thread.
        for (int i = 0; i < 200 && AdBlockList.hosts.isEmpty(); i++) {
            Thread.sleep(10);
        }
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // A listed host gets an empty body, and so does a subdomain of it written with different
        // letter case.
        assertEquals(0, request(client, page, "https://doubleclick.net/ad.js").getData().available());
        assertEquals(0, request(client, page, "https://stats.g.DoubleClick.net/ad.js").getData().available());
        // An unlisted host passes through, and so does the bare suffix "net", so matching is by
        // whole host labels rather than by text suffix.
        assertNull(request(client, page, "http://127.0.0.1:8080/app.js"));
        assertNull(request(client, page, "https://net/ad.js"));

        // Turning the pref off takes effect on the same client at once, without a new tab.
        AppSettings.prefs.putBoolean(page.requireContext(), "intercept_browser_ad_enabled", false);
        assertNull(request(client, page, "https://doubleclick.net/ad.js"));
    }

    /**
     * Clicks the given button of the most recent dialog, then runs the work that the click posts.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPagesPromptsBecomeDialogsAndTheAnswersReachThePage() throws Exception {
        WebBrowserFragment2 page = openTab("http://127.0.0.1:8080/form");
        // One-element arrays let the lambdas below record what reaches the page.
        String[] said = new String[1];
        JsResult.ResultReceiver receiver = result -> said[0] = String.valueOf(result.getResult());

        // onJsAlert returns true, which means the app shows its own dialog; OK then confirms the
        // result, and the receiver records "true".
        assertTrue(page.chromeClient.onJsAlert(page.webView, "http://127.0.0.1:8080/form", "Saved", new JsResult(receiver)));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("true", said[0]);
        // Robolectric's JsResult records a cancel instead of handing it on.
        JsResult confirm = new JsResult(receiver);
        page.chromeClient.onJsConfirm(page.webView, "http://127.0.0.1:8080/form", "Leave?", confirm);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Negative on the confirm dialog cancels the JsResult.
        assertTrue(shadowOf(confirm).wasCancelled());

        // Location: the app first asks for the permission, then tells the page what the user chose.
        String[] location = new String[1];
        // Positive on the app's dialog first leads to a runtime permission request; the test
        // answers it as granted with the recorded request code, and only then is the origin told
        // true.
        page.chromeClient.onGeolocationPermissionsShowPrompt("http://127.0.0.1:8080", (origin, allow, retain) -> location[0] = origin + " " + allow);
        answer(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(page.requireActivity()).getLastRequestedPermission();
        page.requireActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertEquals("http://127.0.0.1:8080 true", location[0]);
        // On the second prompt, Negative tells the page false at once, with no permission request
        // in between.
        page.chromeClient.onGeolocationPermissionsShowPrompt("http://127.0.0.1:8080", (origin, allow, retain) -> location[0] = origin + " " + allow);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("http://127.0.0.1:8080 false", location[0]);

        String[] login = new String[1];
        // The stub handler records only what proceed receives, joined as user:password.
        shadowOf(page.webView).getWebViewClient().onReceivedHttpAuthRequest(page.webView, new HttpAuthHandler() {
            @Override public void proceed(String user, String password) { login[0] = user + ":" + password; }
        }, "127.0.0.1", "Members");
        // The dialog's custom view holds a group whose first two children are the user and
        // password fields, in that order.
        ViewGroup fields = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("ann");
        ((EditText) fields.getChildAt(1)).setText("secret");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("ann:secret", login[0]);
    }

    @Test
    public void aCancelledFileChooserAnswersThePageSoItsNextFileInputOpensOneAgain() throws Exception {
        WebBrowserFragment2 page = openTab("http://127.0.0.1:8080/form");
        Uri[][] chosen = {new Uri[0]};
        // Returning true means the app takes over the chooser, which it does by starting an
        // activity for a result.
        assertTrue(page.chromeClient.onShowFileChooser(page.webView, uris -> chosen[0] = uris, null));
        ShadowActivity activity = shadowOf(page.requireActivity());
        // A cancelled result gives the page's callback null and clears filePathCallback, so the
        // page's next file input can open the chooser again.
        activity.receiveResult(activity.getNextStartedActivity(), android.app.Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertNull(chosen[0]);
        assertNull(page.filePathCallback);
    }

    @Test
    public void backToTheHomePageThenForwardAndRefreshFollowTheTabsHistory() throws Exception {
        // about:blank shows the home fragment in place of the web area, and navigating to a real
        // URL removes it.
        WebBrowserFragment2 page = openTab("about:blank");
        assertNotNull(page.getChildFragmentManager().findFragmentByTag("WebBrowserHomeTabFragment"));
        page.navigateUrl("http://127.0.0.1:8080/a");
        ShadowLooper.idleMainLooper();
        assertNull(page.getChildFragmentManager().findFragmentByTag("WebBrowserHomeTabFragment"));
        assertEquals(View.VISIBLE, page.webBrowserArea.getVisibility());

        page.refreshButton.performClick();
        // The refresh button reloads the WebView exactly once.
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());

        // The test plays the WebView's history of the two pages.
        shadowOf(page.webView).pushEntryToHistory("about:blank");
        shadowOf(page.webView).pushEntryToHistory("http://127.0.0.1:8080/a");
        page.backButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        BrowserHomeFragment home = (BrowserHomeFragment) page.getChildFragmentManager().findFragmentByTag("WebBrowserHomeTabFragment");
        assertEquals(View.GONE, page.webBrowserArea.getVisibility());

        // The home page's own menu header goes forward to the page again.
        assertTrue(home.forwardButton.isEnabled());
        home.forwardButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(page.webView).getGoForwardInvocations());
        assertNull(page.getChildFragmentManager().findFragmentByTag("WebBrowserHomeTabFragment"));
        assertEquals(View.VISIBLE, page.webBrowserArea.getVisibility());
    }

    @Test
    public void okInTheFacebookPromptOpensTheFacebookSiteInTheTab() throws InterruptedException {
        WebBrowserFragment2 page = openTab("http://127.0.0.1:8080/a");
        // -9 is WebViewClient.ERROR_REDIRECT_LOOP; this error on the facebook.com watch URL brings
        // up the prompt, and its OK button loads the mobile site in the same tab.
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -9, "net::ERR_TOO_MANY_REDIRECTS", "https://www.facebook.com/watch");
        ShadowLooper.idleMainLooper();
        Fragment prompt = page.getChildFragmentManager().findFragmentByTag("FacebookWatchUrlNotAccessibleDialog");
        prompt.requireView().findViewById(R.id.btn_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://m.facebook.com/", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void backFromTheWwwLoginToTheMobileLoginItCameFromKeepsTheBrowserOpen() throws Exception {
        WebBrowserFragment2 page = openTab("http://127.0.0.1:8080/a");
        // The history ends with the mobile login page and then the www login page; back goes back
        // once in the WebView and the tab container stays visible rather than closing.
        shadowOf(page.webView).pushEntryToHistory("https://m.facebook.com/login/");
        shadowOf(page.webView).pushEntryToHistory("https://www.facebook.com/login/");
        page.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertFalse(page.requireParentFragment().isHidden());
    }
}
