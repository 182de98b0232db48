/*
 * Follows the path from the main screen to the browser guide and through it. The albums tab of the
 * downloaded lists is selected, its "how to download" entry starts the guide for a result, and the
 * started intent is used to build the guide screen. The close icon stays hidden for the first
 * three pages. On the last page the next button reads "ok", and pressing it finishes the guide
 * with RESULT_OK.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.browser.DownloadedAlbumListFragment;
import app.browser.DownloadedParentListFragment;
import app.download.DownloadRows;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import social.media.downloader.video.picture.saver.R;

/** The albums page's "how to download" opens the four-page browser guide, which ends with "ok". */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserNavigationActivityTest {

    /**
     * Built screens are handed to this rule through screens.opened.
     */
    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    @Test
    public void theGuideOpensFromTheAlbumsAndEndsOnItsLastPage() {
        MainActivity main = screens.opened(Robolectric.buildActivity(MainActivity.class).setup()).get();
        // Lets work that the main screen posted during setup run before the downloaded lists are
        // opened.
        ShadowLooper.idleMainLooper();
        DownloadedParentListFragment lists = DownloadRows.openDownloaded(main);
        // Tab index 1 of the downloaded lists holds the albums; the looper is idled so the album
        // fragment is attached and has a view.
        lists.tabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        Fragment albums = lists.getAlbumListFragment();
        assertTrue(albums instanceof DownloadedAlbumListFragment);
        albums.getView().findViewById(R.id.rl_how_to_download).performClick();
        // The guide is started for a result, so it is read from the started-for-result queue
        // rather than from getNextStartedActivity.
        Intent guide = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(WebBrowserNavigationActivity.class.getName(), guide.getComponent().getClassName());

        // Built from the same intent the albums page sent, so any extras it carries reach the
        // guide.
        WebBrowserNavigationActivity activity = Robolectric.buildActivity(WebBrowserNavigationActivity.class, guide).setup().get();
        Button next = activity.findViewById(R.id.btn_next);
        // Three presses move from the first page to the fourth, and the close icon is checked as
        // hidden before each press.
        for (int page = 0; page < 3; page++) {
            assertEquals(View.GONE, activity.findViewById(R.id.iv_close).getVisibility());
            next.performClick();
            ShadowLooper.idleMainLooper();
        }
        // On the fourth page the button's text becomes the "ok" string and the close icon shows.
        assertEquals(activity.getString(R.string.ok), next.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_close).getVisibility());
        // The press on the last page finishes the guide and sets RESULT_OK for the caller.
        next.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
