/*
 * Builds MainActivity, switches to tab 1 and then tab 2, and checks which fragment each tab shows.
 * Tab 1 should show the downloading list with its adapter set up, and tab 2 the Downloaded tab
 * hosting its parent list as a child fragment.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.drasavik.main.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The main screen's downloading and downloaded tabs open their lists. */
@RunWith(RobolectricTestRunner.class)
public class DownloadingListFragmentTest {

    @Test
    public void theDownloadTabsShowTheirLists() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Runs the startup work posted to the main thread before any tab is chosen.
        ShadowLooper.idleMainLooper();

        activity.selectTab(1);
        ShadowLooper.idleMainLooper();
        Fragment downloading = activity.getCurrentFragment();
        assertTrue(downloading instanceof DownloadingListFragment);
        assertNotNull(((DownloadingListFragment) downloading).adapter);

        activity.selectTab(2);
        ShadowLooper.idleMainLooper();
        Fragment downloaded = activity.getCurrentFragment();
        assertTrue(downloaded instanceof DownloadedTabFragment);
        Fragment parent = downloaded.getChildFragmentManager().findFragmentByTag("DownloadedParentListFragment");
        assertNotNull(parent);
        // assertEquals on the class rejects a subclass, which instanceof would accept.
        assertEquals(DownloadedParentListFragment.class, parent.getClass());
        // The screens' presenters leave the shared event bus as the screen goes.
        controller.pause().stop().destroy();
        // Runs what the teardown posted, so work queued by the destroyed screens finishes inside
        // this test.
        ShadowLooper.idleMainLooper();
    }
}
