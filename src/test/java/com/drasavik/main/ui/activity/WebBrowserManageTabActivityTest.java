/*
 * Checks the tab manager screen: two tabs are inserted through the tab controller, the screen is
 * opened, and closing the first row's tab leaves one tab. The adapter fills in asynchronously, so
 * each step polls for the expected tab count before going on. Both singletons are reset before and
 * after the test so each run starts from an empty database.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.controller.WebBrowserTabController;
import app.videodb.VideoDatabaseSingleton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import social.media.downloader.video.picture.saver.R;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserManageTabActivityTest {

    /**
     * Closes the shared database and clears both singletons, so the next test builds a fresh
     * controller and database rather than reusing this test's tabs.
     */
    @After
    public void tearDown() {
        VideoDatabaseSingleton.instance.close();
        VideoDatabaseSingleton.instance = null;
        WebBrowserTabController.instance = null;
    }

    /**
     * Polls up to 200 times at 10 ms each (about 2 s), idling the main looper each time so posted
     * results reach the adapter, then asserts the final count.
     */
    private static void waitFor(WebBrowserManageTabActivity activity, int tabs) throws InterruptedException {
        // The tabs are read off the main thread and handed back to it.
        for (int i = 0; i < 200 && activity.tabAdapter.tabs.size() != tabs; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(tabs, activity.tabAdapter.tabs.size());
    }

    @Test
    public void theOpenTabsAreListedAndOneCanBeClosed() throws InterruptedException {
        // Cleared first so getInstance builds the controller over a fresh database.
        VideoDatabaseSingleton.instance = null;
        WebBrowserTabController.instance = null;
        WebBrowserTabController controller = WebBrowserTabController.getInstance(RuntimeEnvironment.getApplication());
        // The id of the first tab is passed when the second is inserted.
        long first = controller.insertTab(0L);
        controller.insertTab(first);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserManageTabActivity.class);
        WebBrowserManageTabActivity activity = Robolectric.buildActivity(WebBrowserManageTabActivity.class, intent).setup().visible().get();
        waitFor(activity, 2);

        RecyclerView list = activity.findViewById(R.id.rv_tabs);
        // The list is measured and laid out at a phone-sized 1080 by 1920 so the RecyclerView
        // creates its row views; without this getChildAt(0) would have no row to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Closing the first row's tab is expected to drop the adapter to one tab once the main
        // looper has run.
        list.getChildAt(0).findViewById(R.id.img_close).performClick();
        waitFor(activity, 1);
        // The controller's own count is checked too, so the close is not only a change to the
        // list.
        assertEquals(1, controller.getTabGroupCount());
    }
}
