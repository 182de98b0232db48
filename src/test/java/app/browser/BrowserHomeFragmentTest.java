/*
 * Checks the browser home page that a new blank tab shows: the lock tip and its button, the
 * search-engine picker, the bookmark grid that folds past eight entries, and searching typed words
 * from the search box. Each test opens a tab through WebBrowserFragment2Test.openTab and finds the
 * home page by its fragment tag. Setup and teardown clear the database and controller singletons
 * so each test starts from a fresh store.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import app.controller.AppSettings;
import app.controller.BookmarkController;
import app.controller.WebBrowserTabController;
import app.data.Bookmark;
import app.videodb.VideoDatabaseSingleton;

import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import social.media.downloader.video.picture.saver.R;

/** Job 3: a new tab shows the browser home page with the bookmarks, the search-engine picker and the lock tip. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowServiceWorkerController.class)
public class BrowserHomeFragmentTest {

    @Before
    public void setUp() {
        // Clearing the singletons first makes getInstance build a new database and bookmark
        // controller for this test.
        VideoDatabaseSingleton.instance = null;
        BookmarkController.instance = null;
    }

    @After
    public void tearDown() {
        // The database is closed before its reference is dropped, and the tab controller is
        // cleared too, so no state reaches the next test.
        VideoDatabaseSingleton.instance.close();
        VideoDatabaseSingleton.instance = null;
        BookmarkController.instance = null;
        WebBrowserTabController.instance = null;
    }

    @Test
    public void theHomePageOpensABookmarkPicksAnEngineAndOffersALock() throws InterruptedException {
        String url = "http://127.0.0.1:8080/saved";
        Bookmark bookmark = new Bookmark();
        bookmark.name = "Saved page";
        bookmark.url = url;
        // The bookmark is added before the tab opens, so the home page's grid can load it.
        BookmarkController.getInstance(RuntimeEnvironment.getApplication()).addBookmark(bookmark, null);

        WebBrowserFragment2 page = WebBrowserFragment2Test.openTab("about:blank");
        BrowserHomeFragment home = (BrowserHomeFragment) page.getChildFragmentManager().findFragmentByTag("WebBrowserHomeTabFragment");
        View root = home.requireView();

        // Lock tip: shown while no PIN is set; its button starts setting one.
        assertEquals(View.VISIBLE, home.setPinView.getVisibility());
        root.findViewById(R.id.btn_set_up).performClick();
        Intent lock = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(PasscodeLockActivity.class.getName(), lock.getComponent().getClassName());

        // Search-engine picker: the icon opens the list, a pick is kept.
        home.searchEngineIcon.performClick();
        assertTrue(home.searchEnginePopup.isShowing());
        home.searchEnginePopup.getContentView().findViewById(R.id.rl_bing).performClick();
        assertEquals("Bing", AppSettings.getSearchEngine(home.requireContext()));
        // Picking an engine both saves it in the settings and closes the popup.
        assertTrue(!home.searchEnginePopup.isShowing());

        // Bookmark grid: the saved page is listed, and a tap opens it in this tab.
        RecyclerView grid = root.findViewById(R.id.rv_bookmarks);
        // The grid fills asynchronously, so the loop sleeps and drains the main looper up to 200
        // times, about two seconds, until the saved page appears. The position stays -1 if it
        // never does.
        int position = -1;
        for (int i = 0; i < 200 && position < 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            for (int j = 0; j < home.bookmarkAdapter.getItemCount(); j++) {
                if (url.equals(home.bookmarkAdapter.getBookmark(j).url)) {
                    position = j;
                }
            }
        }
        // Measuring and laying out the list at 1080 by 1920 binds its rows, so
        // findViewHolderForAdapterPosition returns the row at that position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // One second of main-looper time lets the tab load the address and drop the home page.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        assertNull(page.getChildFragmentManager().findFragmentByTag("WebBrowserHomeTabFragment"));
    }

    /**
     * Polls up to 200 times with 10 ms sleeps until the grid shows count items, then asserts the
     * count so that a timeout fails showing both numbers.
     */
    private static void waitForGrid(BrowserHomeFragment home, int count) throws InterruptedException {
        for (int i = 0; i < 200 && home.bookmarkAdapter.getItemCount() != count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, home.bookmarkAdapter.getItemCount());
    }

    @Test
    public void moreThanEightBookmarksFoldAndAClosedLockTipStaysClosed() throws InterruptedException {
        BookmarkController controller = BookmarkController.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 9; i++) {
            Bookmark bookmark = new Bookmark();
            bookmark.url = "http://127.0.0.1:8080/" + i;
            controller.addBookmark(bookmark, null);
        }
        WebBrowserFragment2 page = WebBrowserFragment2Test.openTab("about:blank");
        // The app's start adds its default bookmarks too.
        int all = controller.bookmarkStore.getAll().size();
        BrowserHomeFragment home = (BrowserHomeFragment) page.getChildFragmentManager().findFragmentByTag("WebBrowserHomeTabFragment");

        // Folded, the grid shows eight of the more than eight bookmarks, and each arrow click
        // toggles between eight and all.
        waitForGrid(home, 8);
        assertEquals(View.VISIBLE, home.foldArrow.getVisibility());
        home.foldArrow.performClick();
        waitForGrid(home, all);
        home.foldArrow.performClick();
        waitForGrid(home, 8);

        // Closing the tip hides it, opens a dialog about enabling the lock in settings, and stores
        // need_to_show_set_pin_tips as false so the tip stays closed.
        home.requireView().findViewById(R.id.img_close).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, home.setPinView.getVisibility());
        assertNotNull(home.getChildFragmentManager().findFragmentByTag("EnableLockInSettingDialogFragment"));
        assertFalse(AppSettings.prefs.getBoolean(home.requireContext(), "need_to_show_set_pin_tips", true));
    }

    @Test
    public void wordsTypedFromTheSearchBoxAreSearchedInThisTab() throws InterruptedException {
        WebBrowserFragment2 page = WebBrowserFragment2Test.openTab("about:blank");
        BrowserHomeFragment home = (BrowserHomeFragment) page.getChildFragmentManager().findFragmentByTag("WebBrowserHomeTabFragment");
        home.requireView().findViewById(R.id.tv_search).performClick();
        Intent editUrl = shadowOf(page.requireActivity()).getNextStartedActivity();
        WebBrowserEditUrlActivity edit = Robolectric.buildActivity(WebBrowserEditUrlActivity.class, editUrl).setup().get();
        edit.urlEditText.setText("cute cats");
        // Pressing done sets the edit screen's result, which is then handed back to the host by
        // hand because Robolectric does not deliver it on its own.
        edit.urlEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(page.requireActivity()).receiveResult(editUrl, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        ShadowLooper.idleMainLooper();

        // Words that are not an address become a search URL, with the space encoded as a plus
        // sign.
        assertEquals("https://www.google.com/search?q=cute+cats", shadowOf(page.webView).getLastLoadedUrl());
        assertNull(page.getChildFragmentManager().findFragmentByTag("WebBrowserHomeTabFragment"));
    }
}
