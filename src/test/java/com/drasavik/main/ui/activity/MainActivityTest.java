/*
 * Drives MainActivity under Robolectric with a shadowed service-worker controller. It checks which
 * tab each launch source opens, how the home page turns active and inactive, the first-run dialogs
 * and tips, the shortcut made on one manufacturer, and what back does (rate prompt or exit sheet).
 * Screens are built with the intent LandingActivity sends, rebuilt by fromLanding. Later launches
 * are delivered to the running screen through ActivityController.newIntent. settle advances the
 * main looper by 1.1 s after each step. Every screen goes through the OpenedScreens rule, which
 * closes them after the test.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.os.Build;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.browser.DownloadFromAppFragment;
import app.browser.DownloadedTabFragment;
import app.browser.DownloadingListFragment;
import app.browser.ShadowServiceWorkerController;
import app.browser.WebBrowserFragment2;
import app.controller.AppSettings;
import app.data.BrowserDatabase;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import social.media.downloader.video.picture.saver.R;

/** The main screen: where each launch source lands, and how back leaves (rate prompt, exit sheet). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowServiceWorkerController.class)
public class MainActivityTest {

    /**
     * Every controller passed to screens.opened is paused, stopped and destroyed after each test.
     */
    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    /** The intent LandingActivity.startMainActivity sends. */
    private static Intent fromLanding(String from) {
        // The String cast selects the putExtra(String, String) overload; a bare null would be
        // ambiguous. The -1L mirrors a launch that carries no download task.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("from", from).putExtra("url", (String) null).putExtra("download_task_id", -1L);
    }

    private static void settle() {
        // Runs every task due within the next 1100 ms of looper time. Tasks delayed longer stay
        // queued.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void eachLaunchSourceOpensItsTab() throws InterruptedException {
        // The launch sources map to tabs as follows: single download and download failed open the
        // downloading list; download complete and unread video open the downloaded tab; the
        // toolbar's social shortcut opens home.
        ActivityController<MainActivity> controller =
                screens.opened(Robolectric.buildActivity(MainActivity.class, fromLanding("from_single_download_notification")).setup());
        MainActivity activity = controller.get();
        settle();
        assertTrue(activity.getCurrentFragment() instanceof DownloadingListFragment);

        // a later launch reaches the running screen
        controller.newIntent(fromLanding("from_download_complete_notification"));
        settle();
        assertTrue(activity.getCurrentFragment() instanceof DownloadedTabFragment);
        controller.newIntent(fromLanding("from_single_download_failed_notification"));
        settle();
        assertTrue(activity.getCurrentFragment() instanceof DownloadingListFragment);
        controller.newIntent(fromLanding("from_unread_video_notification"));
        settle();
        assertTrue(activity.getCurrentFragment() instanceof DownloadedTabFragment);

        // the toolbar's social shortcuts go back to the home tab
        controller.newIntent(fromLanding("from_toolbar_notification_tiktok"));
        settle();
        assertTrue(activity.getCurrentFragment() instanceof DownloadFromAppFragment);
        // and open the site in a browser tab, which is created off the main thread
        String loaded = null;
        // Gives up after 500 rounds of 20 ms, about 10 s of real time. loaded then stays null and
        // the assertion fails.
        for (int i = 0; i < 500 && loaded == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            // The browser pages sit two fragment levels below home. If several pages are present,
            // the last one visited decides loaded.
            for (Fragment f : ((DownloadFromAppFragment) activity.getCurrentFragment()).getChildFragmentManager().getFragments()) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof WebBrowserFragment2) {
                        loaded = shadowOf(((WebBrowserFragment2) page).webView).getLastLoadedUrl();
                    }
                }
            }
        }
        assertEquals("https://www.tiktok.com/", loaded);
    }

    @Test
    public void aLinkSharedWhileTheScreenRunsIsTheOneDetected() {
        ActivityController<MainActivity> controller = screens.opened(Robolectric.buildActivity(MainActivity.class,
                fromLanding("from_share").putExtra("url", "https://www.tiktok.com/@someone/video/1")).setup());
        settle();
        // The second shared link must replace the first, so only video/2 is expected as the last
        // load.
        controller.newIntent(fromLanding("from_share").putExtra("url", "https://www.tiktok.com/@someone/video/2"));
        settle();
        DownloadFromAppFragment home = (DownloadFromAppFragment) controller.get().getCurrentFragment();
        assertEquals("https://www.tiktok.com/@someone/video/2", shadowOf(home.webBrowserArea.webView).getLastLoadedUrl());
    }

    @Test
    public void pickingATabActivatesItsPageAndDeactivatesTheOneLeft() {
        // Two unread ids are stored, so a count of 0 after opening the Downloaded tab shows that
        // the tab cleared them.
        AppSettings.prefs.putString(RuntimeEnvironment.getApplication(), "new_unread_task_list", "7,8");
        MainActivity activity = screens.opened(Robolectric.buildActivity(MainActivity.class, fromLanding(null)).setup()).get();
        settle();
        DownloadFromAppFragment home = (DownloadFromAppFragment) activity.getCurrentFragment();

        // the Downloaded tab clears its unread marks when opened
        activity.selectTab(2);
        settle();
        assertEquals(0, AppSettings.getNewUnreadTaskCount(activity));
        DownloadedTabFragment downloaded = (DownloadedTabFragment) activity.getCurrentFragment();
        activity.selectTab(0);
        settle();
        // The two fragments keep their active state in fields with different names, isActive and
        // active.
        assertFalse(downloaded.isActive);
        assertTrue(home.active);
    }

    @Test
    public void aLaunchShowsHomeAndLeavesItWhileAnotherScreenIsInFront() throws InterruptedException {
        // With the policy accepted in advance, the launcher entry goes straight on to the main
        // screen without the gate.
        AppSettings.prefs.putBoolean(RuntimeEnvironment.getApplication(), "accept_privacy_policy", true);
        LandingActivity landing = screens.opened(Robolectric.buildActivity(LandingActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()).get();
        Intent next = null;
        // Up to 100 rounds of 20 ms real time and 200 ms looper time, until the landing screen has
        // started something.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            next = shadowOf(landing).getNextStartedActivity();
        }
        ActivityController<MainActivity> main = screens.opened(Robolectric.buildActivity(MainActivity.class, next).setup());
        settle();
        DownloadFromAppFragment home = (DownloadFromAppFragment) main.get().getCurrentFragment();
        assertTrue(home.active);

        // another screen (Settings, upgrade, address bar) comes in front, then the user comes back
        main.pause().stop();
        assertFalse(home.active);
        main.restart().resume();
        assertTrue(home.active);
    }

    @Test
    public void theHomeTipNamesTheGuideOnce() {
        MainActivity activity = screens.opened(Robolectric.buildActivity(MainActivity.class, fromLanding(null)).setup()).get();
        settle();
        DownloadFromAppFragment home = (DownloadFromAppFragment) activity.getCurrentFragment();
        // The exact text of the tip, including the guide link label, is compared.
        assertEquals("Copy a link or share it to this app. View guide", home.navigationTipsView.getText().toString());
    }

    @Test
    public void exitSheetCanClearTheBrowsingHistory() {
        // A history row is saved before the screen opens, so an empty table afterwards can only
        // come from the clear.
        BrowserDatabase history = new BrowserDatabase(RuntimeEnvironment.getApplication());
        history.saveHistory("http://127.0.0.1/page", "Page");
        MainActivity activity = screens.opened(Robolectric.buildActivity(MainActivity.class, fromLanding(null)).setup()).get();
        settle();

        // With no rating due, the first back press shows the exit sheet instead of finishing.
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        MainActivity.ExitAppConfirmBottomSheetFragment sheet = (MainActivity.ExitAppConfirmBottomSheetFragment)
                activity.getSupportFragmentManager().findFragmentByTag("ExitAppConfirmBottomSheetFragment");
        assertFalse(activity.isFinishing());
        // Checks the clear-history box before exiting. The cleared table below depends on this
        // click.
        sheet.getDialog().findViewById(R.id.cb_clear_history).performClick();
        sheet.getDialog().findViewById(R.id.btn_exit_app).performClick();

        assertTrue(activity.isFinishing());
        // Reads the browser_history table directly. Try-with-resources closes the cursor even when
        // the assertion fails.
        try (Cursor rows = history.helper.getReadableDatabase().query("browser_history", null, null, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void backAsksForARatingOnTheTenthLaunchThenNotAgainForTenMinutes() {
        // The value comes before the key in this call. A count of 9 makes the launch below the one
        // the test name calls the tenth.
        AppSettings.prefs.putInt(RuntimeEnvironment.getApplication(), 9, "launch_times");
        MainActivity activity = screens.opened(Robolectric.buildActivity(MainActivity.class, fromLanding(null)).setup()).get();
        settle();
        // Drops whatever the launch itself started, so the next read sees only what back starts.
        shadowOf(activity).clearNextStartedActivities();

        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(RateStartsActivity.class.getName(), rate.getComponent().getClassName());
        // The press that opened the rate prompt must not also show the exit sheet.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ExitAppConfirmBottomSheetFragment"));

        // the prompt was just shown: this press asks to confirm the exit instead
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        // Nothing new starts: the rate prompt is not repeated within the interval the test name
        // gives.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("ExitAppConfirmBottomSheetFragment");
        assertTrue(sheet instanceof MainActivity.ExitAppConfirmBottomSheetFragment);
    }

    @Test
    public void onSamsungTheMainScreenPinsAShortcutToLandingOnce() {
        // Build.MANUFACTURER is a static final field, so it is changed by reflection and restored
        // in finally for later tests.
        String maker = Build.MANUFACTURER;
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
        try {
            screens.opened(Robolectric.buildActivity(MainActivity.class, fromLanding(null)).setup());
            screens.opened(Robolectric.buildActivity(MainActivity.class, fromLanding(null)).setup());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        }
        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        // Two launches still leave exactly one pinned shortcut, so the second launch adds none.
        assertEquals(1, pinned.size());
        Intent open = pinned.get(0).getIntent();
        assertEquals(LandingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("from_app_start_shortcut", open.getStringExtra("start_from"));
    }

    @Test
    public void theFirstLaunchShowsTheDownloadGuideOnceAndTheTipsOpenFromDownloading() {
        MainActivity first = screens.opened(Robolectric.buildActivity(MainActivity.class, fromLanding(null)).setup()).get();
        settle();
        DialogFragment guide = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("DownloadVideosPromptDialogFragment");
        // The guide's button closes it, and the next lookup finds it gone.
        guide.getDialog().findViewById(R.id.btn_view).performClick();
        settle();
        assertNull(first.getSupportFragmentManager().findFragmentByTag("DownloadVideosPromptDialogFragment"));

        MainActivity second = screens.opened(Robolectric.buildActivity(MainActivity.class, fromLanding(null)).setup()).get();
        settle();
        // A second screen in the same test does not show the guide again, so the shown state
        // outlives a single activity.
        assertNull(second.getSupportFragmentManager().findFragmentByTag("DownloadVideosPromptDialogFragment"));
        second.selectTab(1);
        settle();
        // Index 1 is the downloading tab, whose how-to row starts the tips screen.
        second.getCurrentFragment().getView().findViewById(R.id.rl_how_to_download).performClick();
        Intent tips = shadowOf(second).getNextStartedActivity();
        assertEquals(DownloadFromAppTipsActivity.class.getName(), tips.getComponent().getClassName());
        // Building the tips screen from the captured intent checks that it starts without
        // throwing.
        Robolectric.buildActivity(DownloadFromAppTipsActivity.class, tips).setup();
    }
}
