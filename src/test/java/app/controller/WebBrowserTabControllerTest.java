/*
 * Exercises the tab controller over the video database. Both singletons are cleared around each
 * test so that each test starts with a fresh database and controller. The test checks that an
 * inserted tab records its opener and becomes the current tab in the app settings. It also checks
 * that clearing removes every row and resets the current tab id to zero.
 */
package app.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.videodb.VideoDatabaseSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserTabControllerTest {
    private Context context;
    private WebBrowserTabController controller;

    @Before
    public void setUp() {
        VideoDatabaseSingleton.instance = null;
        WebBrowserTabController.instance = null;
        context = RuntimeEnvironment.getApplication();
        controller = WebBrowserTabController.getInstance(context);
    }

    @After
    public void tearDown() {
        // The database is closed before its singleton is dropped, so that the next test's
        // getInstance opens its own connection instead of reusing this one.
        VideoDatabaseSingleton.instance.close();
        VideoDatabaseSingleton.instance = null;
        WebBrowserTabController.instance = null;
    }

    @Test
    public void aNewTabBecomesCurrentAndClosingAllTabsRemovesEveryTab() {
        // Zero is passed as the opener of the first tab, and the second tab names the first as its
        // opener.
        long first = controller.insertTab(0L);
        long second = controller.insertTab(first);
        assertEquals(second, AppSettings.getCurrentTabId(context));
        assertEquals(first, controller.tabDbHelper.queryTab(second).openerTabId);
        assertEquals(2, controller.getTabGroupCount());

        controller.clearAllTabs();
        assertEquals(0, controller.getTabGroupCount());
        assertNull(controller.tabDbHelper.queryTab(first));
        assertEquals(0L, AppSettings.getCurrentTabId(context));
    }
}
