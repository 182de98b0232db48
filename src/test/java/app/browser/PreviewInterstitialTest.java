/*
 * Checks that previewing a download from the Downloading tab shows an interstitial first, through
 * AdManager's shared interstitialUnit. Each test opens MainActivity and installs a stub unit that
 * records every scene it is asked to show and closes at once. It then calls
 * DownloadingListFragment.previewImage and idles the main looper to let the posted and delayed
 * work run. The AdManager singleton and the shown list are the state shared between the stub and
 * the assertions, and tearDown puts the saved unit back before the activity is destroyed.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drasavik.main.business.download.model.DownloadingTaskData;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.PreviewOnlineVideoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import ads.AdManager;

/** Previewing a download passes the I_PreviewImage interstitial placement first. */
@RunWith(RobolectricTestRunner.class)
public class PreviewInterstitialTest {
    /**
     * Read when the test instance is built, before any stub replaces it, so tearDown can restore
     * it; otherwise later tests in the same JVM would inherit the stub or null.
     */
    private final AdManager.AdProvider adsUnit = AdManager.getInstance().interstitialUnit;
    /**
     * Scene names passed to the stub's showAd, in call order; a second entry would mean the ad was
     * shown twice.
     */
    private final List<String> shown = new ArrayList<>();
    private ActivityController<MainActivity> screen;

    @After
    public void tearDown() {
        // Restored first, because the singleton outlives this activity and every test.
        AdManager.getInstance().interstitialUnit = adsUnit;
        // The list's presenter leaves the shared event bus with the screen.
        screen.pause().stop().destroy();
        // Runs the work that the destroy step posted, so it finishes before the next test builds
        // its activity.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theAdShowsBehindThePreparingDialogThenThePreviewOpensAndWithoutOneItOpensAtOnce() {
        DownloadingListFragment list = openDownloadingWithAnAdReady();
        MainActivity activity = screen.get();
        DownloadingListFragment.previewImage(list, task());
        // Runs the posted step that adds the preparing dialog; at this point the preview must not
        // have started, so getNextStartedActivity is null.
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("preparing_ads_dialog"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Advancing one second of looper time runs the delayed show; the stub fires onAdShowed and
        // onAdClosed in turn, and only then is the preview activity started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("I_PreviewImage"), shown);
        // getNextStartedActivity also consumes the intent, so the later check in this test sees
        // only the second preview.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewOnlineVideoActivity.class.getName(), preview.getComponent().getClassName());

        // With no unit at all, the preview starts inside the previewImage call itself, with no
        // looper idle, and shown keeps its single entry from the first call.
        AdManager.getInstance().interstitialUnit = null;
        DownloadingListFragment.previewImage(list, task());
        assertEquals(PreviewOnlineVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, shown.size());
    }

    @Test
    public void turningTheScreenWhileTheAdIsPreparedDoesNotCrash() {
        DownloadingListFragment list = openDownloadingWithAnAdReady();
        DownloadingListFragment.previewImage(list, task());
        ShadowLooper.idleMainLooper();
        // The screen turns behind the preparing dialog: the list it was asked from is gone when the ad closes.
        screen.recreate();
        // The delayed show still runs after recreate; reaching the assertion with one recorded
        // scene means the closed ad found no crash path through the old list.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("I_PreviewImage"), shown);
    }

    /** Opens the Downloading tab with an ad network whose interstitial is ready (test-only; the app's networks never fill). */
    private DownloadingListFragment openDownloadingWithAnAdReady() {
        // setup() drives the activity through create, start and resume, and its controller is kept
        // for tearDown.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().selectTab(1);
        ShadowLooper.idleMainLooper();
        // Installed after the tab is open: isAdReady is always true, loadAd does nothing, and
        // showAd calls both callbacks synchronously inside the show.
        AdManager.getInstance().interstitialUnit = new AdManager.AdProvider() {
            @Override
            public boolean isAdReady() {
                return true;
            }

            @Override
            public void loadAd() {
            }

            @Override
            public void showAd(Activity host, String scene, AdManager.AdCallback callback) {
                shown.add(scene);
                callback.onAdShowed();
                callback.onAdClosed();
            }
        };
        // The cast relies on getCurrentFragment returning the tab chosen by selectTab above.
        return (DownloadingListFragment) screen.get().getCurrentFragment();
    }

    private static DownloadingTaskData task() {
        // Only url is set; every other field keeps the value from the no-argument constructor.
        DownloadingTaskData task = new DownloadingTaskData();
        task.url = "http://127.0.0.1:8080/a.mp4";
        return task;
    }
}
