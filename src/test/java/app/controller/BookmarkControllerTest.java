/*
 * Tests BookmarkController against a real database opened through VideoDatabaseSingleton. setUp
 * clears both singletons so each test gets a fresh database and controller, and tearDown closes
 * the database and clears them again. The tests cover adding a bookmark with an icon, ignoring a
 * second add of the same URL, deleting, and seeding the default bookmarks just once.
 */
package app.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.data.Bookmark;
import app.videodb.VideoDatabaseSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkControllerTest {
    private Context context;
    private BookmarkController controller;

    @Before
    public void setUp() {
        // Cleared before the controller is built, so the controller gets a database made for this
        // test's application.
        VideoDatabaseSingleton.instance = null;
        BookmarkController.instance = null;
        context = RuntimeEnvironment.getApplication();
        controller = BookmarkController.getInstance(context);
    }

    @After
    public void tearDown() {
        // Closed here so the next test can open its own database rather than reusing this one.
        VideoDatabaseSingleton.instance.close();
        VideoDatabaseSingleton.instance = null;
        BookmarkController.instance = null;
    }

    @Test
    public void aPageIsBookmarkedOnceWithItsIconAndCanBeDeleted() {
        Bookmark bookmark = new Bookmark();
        bookmark.name = " Local page ";
        bookmark.url = "http://127.0.0.1:8080/page";
        controller.addBookmark(bookmark, new byte[]{1, 2, 3});
        // A second add of the same URL with a null icon leaves one row and keeps the first icon.
        controller.addBookmark(bookmark, null);

        Bookmark saved = controller.bookmarkStore.findByUrl(bookmark.url);
        // The name is stored with its surrounding spaces trimmed.
        assertEquals("Local page", saved.name);
        assertEquals(1, controller.bookmarkStore.getAll().size());
        // The icon is read back by the saved row's id, apart from the Bookmark fields.
        assertArrayEquals(new byte[]{1, 2, 3}, controller.bookmarkStore.getFavIcon(saved.id));

        controller.deleteBookmark(saved.id);
        assertNull(controller.bookmarkStore.findByUrl(bookmark.url));
    }

    @Test
    public void defaultBookmarksAreAddedOnFirstStartOnly() {
        // The first call adds at least one bookmark, and the second leaves the count unchanged.
        controller.initDefaultBookmarks();
        int count = controller.bookmarkStore.getAll().size();
        assertTrue(count > 0);

        controller.initDefaultBookmarks();
        assertEquals(count, controller.bookmarkStore.getAll().size());
    }
}
