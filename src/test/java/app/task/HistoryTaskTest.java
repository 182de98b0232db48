/*
 * Tests the history tasks against a `BrowserDatabase` holding two pages of one host and that
 * host's saved favicon. `DeleteHistoryTask` keeps the icon until the host's last page is deleted.
 * It returns FALSE for an unknown id. `ClearHistoryTask` removes every page and the icon.
 * `VideoDatabaseSingleton.instance` is reset before each test and closed after it, so each test
 * opens its own database.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import app.controller.FavIconController;
import app.data.BrowserDatabase;
import app.videodb.VideoDatabaseSingleton;
import history.HistoryCursor;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryTaskTest {
    private static final String HOST = "127.0.0.1";
    private Context context;
    private BrowserDatabase database;

    @Before
    public void setUp() {
        // Clears the singleton so this test's database opens fresh.
        VideoDatabaseSingleton.instance = null;
        context = RuntimeEnvironment.getApplication();
        database = new BrowserDatabase(context);
        database.saveHistory("http://127.0.0.1:8080/a", "A");
        database.saveHistory("http://127.0.0.1:8080/b", "B");
        // Saving `/a` a second time adds no row: after three saves the host counts 2 pages.
        database.saveHistory("http://127.0.0.1:8080/a", "A again");
        // The icon is keyed by host alone, so both pages share it.
        FavIconController.saveFavIcon(context, HOST, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
    }

    @After
    public void tearDown() {
        VideoDatabaseSingleton.instance.close();
        VideoDatabaseSingleton.instance = null;
    }

    /**
     * Takes the id from the first row that `queryHistory` returns for the given text.
     */
    private long idOf(String url) {
        try (HistoryCursor cursor = database.queryHistory(url)) {
            cursor.moveToFirst();
            return cursor.getId();
        }
    }

    @Test
    public void aHostsIconGoesWithTheLastOfItsPages() {
        File icon = FavIconController.getFavIconFile(context, HOST);
        assertTrue(icon.exists());
        assertEquals(2, database.countByHost(HOST));

        // `/b` still belongs to the host, so the icon stays.
        assertEquals(Boolean.TRUE, new DeleteHistoryTask(context).runInBackground(new Long[]{idOf("/a")}));
        assertTrue(icon.exists());
        assertEquals(Boolean.TRUE, new DeleteHistoryTask(context).runInBackground(new Long[]{idOf("/b")}));
        // Deleting the host's last page deletes its icon too.
        assertFalse(icon.exists());
        // No row has id 12345, so the task returns FALSE.
        assertEquals(Boolean.FALSE, new DeleteHistoryTask(context).runInBackground(new Long[]{12345L}));
    }

    @Test
    public void clearingHistoryRemovesEveryPageAndIcon() {
        new ClearHistoryTask(context).runInBackground(new Void[0]);
        assertEquals(0, database.countByHost(HOST));
        assertFalse(FavIconController.getFavIconFile(context, HOST).exists());
    }
}
