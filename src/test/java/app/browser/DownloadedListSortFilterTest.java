/*
 * Seeds two pictures and a video, opens the Downloaded list, and checks the order and content of
 * the list's cursor after each sort or filter change. Titles are read straight from the adapter's
 * cursor. Every check polls, because the cursor is replaced asynchronously after each change.
 */
package app.browser;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.drasavik.main.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.download.DownloadRows;
import app.download.DownloadedTaskController;

/** The Downloaded list sorts by name either way, and filters by type, by name and by unread. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedListSortFilterTest {

    @Before
    @After
    public void tearDown() throws Exception {
        DownloadRows.clear();
    }

    /**
     * Walks the adapter's current cursor from the first row, collecting each row's title in cursor
     * order.
     */
    private static List<String> names(DownloadedListFragment list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.adapter.cursor.getCount(); i++) {
            list.adapter.cursor.moveToPosition(i);
            names.add(list.adapter.cursor.getDownloadedTaskData().title);
        }
        return names;
    }

    private static void waitForNames(DownloadedListFragment list, String expected) throws InterruptedException {
        // The cursor is null until the first query finishes, so it is tested before the titles are
        // read.
        DownloadRows.waitUntil(() -> list.adapter.cursor != null && expected.equals(String.join(",", names(list))));
        assertEquals(expected, String.join(",", names(list)));
    }

    @Test
    public void theListSortsAndFilters() throws Exception {
        DownloadRows.picture("b.png", 0);
        long a = DownloadRows.picture("a.png", 0);
        DownloadRows.file("c.mp4", "video/mp4", 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        DownloadedParentListFragment parent = DownloadRows.openDownloaded(activity);
        DownloadedListFragment list = (DownloadedListFragment) parent.getCurrentFragment();

        DownloadRows.waitUntil(() -> list.adapter.cursor != null && list.adapter.cursor.getCount() == 3);
        // Sort choice 2 is expected to order titles ascending and 3 descending, as the two checks
        // trace: a, b, c and then c, b, a.
        parent.onSortSelected(2);
        waitForNames(list, "a.png,b.png,c.mp4");
        parent.onSortSelected(3);
        waitForNames(list, "c.mp4,b.png,a.png");

        Bundle videos = new Bundle();
        videos.putInt("filter_file_type", 1);
        list.restoreFilterState(videos);
        waitForNames(list, "c.mp4");
        Bundle named = new Bundle();
        named.putString("filter_file_name", "a");
        // A bundle holding only a name restores only that filter: a.png is not a video, so the
        // earlier type filter no longer applies.
        list.restoreFilterState(named);
        waitForNames(list, "a.png");

        // Marking a.png opened must drop it from the unread filter, leaving c.mp4 and b.png in the
        // descending order chosen earlier; the name filter "a" no longer applies either.
        DownloadedTaskController.getInstance(activity).markOpened(a);
        Bundle unread = new Bundle();
        unread.putInt("filter_check_status", 1);
        list.restoreFilterState(unread);
        waitForNames(list, "c.mp4,b.png");
        controller.pause().stop().destroy();
    }
}
