package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.drasavik.main.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowServiceWorkerController.class)
public class WebBrowserFragment2Test {

    @Test
    public void aUrlOpensInATabAndTheDetectButtonFollowsThePage() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        DownloadFromAppFragment home = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DownloadFromAppFragment) {
                home = (DownloadFromAppFragment) fragment;
            }
        }
        home.openWebBrowserTab(-1L, "http://127.0.0.1:8080/a");
        ShadowLooper.idleMainLooper();
        WebBrowserFragment tabs = (WebBrowserFragment) home.getChildFragmentManager().findFragmentByTag("DownloadFromWebBrowserFragment");
        // The tab is created off the main thread, then its page is added.
        WebBrowserFragment2 page = null;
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
        assertEquals("http://127.0.0.1:8080/a", shadowOf(page.webView).getLastLoadedUrl());

        // The test plays the page: a page starts loading, then a Facebook one.
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        client.onPageStarted(page.webView, "http://127.0.0.1:8080/b", null);
        assertEquals(View.VISIBLE, page.floatingButtonLayout.getVisibility());
        client.onPageStarted(page.webView, "https://www.facebook.com/watch", null);
        assertEquals(View.GONE, page.floatingButtonLayout.getVisibility());
    }
}
