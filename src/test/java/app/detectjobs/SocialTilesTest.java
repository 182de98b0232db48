/*
 * Opens MainActivity with no intent, takes its home fragment and checks two paths. Tapping a site
 * tile leads through a navigation dialog to a browser fragment whose url argument is the site's
 * address. A login signal arriving through the page's JavaScript interface brings up the login
 * reminder and leaves no detecting dialog. Each click or call is followed by idling the main
 * looper, so fragment transactions have committed before the lookups by tag.
 */
package app.detectjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.browser.DownloadFromAppFragment;
import app.browser.ShadowServiceWorkerController;
import app.media3.MediaDetector;
import app.ui.dialog.AppNavigationDialog;

import com.drasavik.main.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import social.media.downloader.video.picture.saver.R;

/** Job 5: the home tab's site tiles open the in-app browser at the site; a page that asks to log in gets the login reminder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowServiceWorkerController.class)
public class SocialTilesTest {

    @After
    public void tearDown() throws Exception {
        DownloadStores.reset();
    }

    private static DownloadFromAppFragment home() {
        MainActivity main = DownloadStores.open(MainActivity.class, null);
        // Idling first lets the initial fragment attach; otherwise getCurrentFragment could return
        // nothing or the wrong fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (DownloadFromAppFragment) main.getCurrentFragment();
    }

    @Test
    public void theInstagramTileOpensTheBrowserAtTheSite() {
        DownloadFromAppFragment home = home();
        home.requireView().findViewById(R.id.rl_instagram).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment navigation = home.getChildFragmentManager().findFragmentByTag("AppNavigationDialogFragment");
        assertTrue(navigation instanceof AppNavigationDialog);
        // The tile alone only opens the navigation dialog; the browser opens from the dialog's
        // browser button.
        navigation.requireView().findViewById(R.id.btn_browser_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment browser = home.getChildFragmentManager().findFragmentByTag("DownloadFromWebBrowserFragment");
        assertNotNull(browser);
        assertEquals("https://www.instagram.com/", browser.requireArguments().getString("url"));
    }

    @Test
    public void aPageThatNeedsALoginGetsTheLoginReminder() {
        DownloadFromAppFragment home = home();
        // The 2 is passed as it stands. The call loads the post URL in the home fragment's web
        // view, whose interface registered as ThMediaJs is fetched next.
        home.onAppDetected(2, "https://www.instagram.com/p/private1/");
        shadowOf(Looper.getMainLooper()).idle();
        MediaDetector.MediaJs page = (MediaDetector.MediaJs)
                shadowOf(home.webBrowserArea.webView).getJavascriptInterface("ThMediaJs");
        // Calling onLoginDetected directly does what the page's script would do when it finds a
        // login wall.
        page.onLoginDetected("instagram");
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(home.getChildFragmentManager().findFragmentByTag("RemindLoginBottomSheetFragment"));
        // Besides the reminder appearing, no detecting dialog may remain.
        assertEquals(null, home.getChildFragmentManager().findFragmentByTag("DetectingDialogFragment"));
    }
}
