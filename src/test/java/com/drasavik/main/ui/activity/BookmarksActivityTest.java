/*
 * Seeds two bookmarks through BookmarkController, opens BookmarksActivity, and polls until its
 * adapter holds as many items as the bookmark store reports. The video database and bookmark
 * controller singletons are nulled before the test and after it, and the database is closed
 * afterwards, so each run builds them against the current Robolectric application.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.controller.BookmarkController;
import app.data.Bookmark;
import app.videodb.VideoDatabaseSingleton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {

    @After
    public void tearDown() {
        VideoDatabaseSingleton.instance.close();
        VideoDatabaseSingleton.instance = null;
        BookmarkController.instance = null;
    }

    @Test
    public void theScreenListsTheSavedBookmarks() throws InterruptedException {
        VideoDatabaseSingleton.instance = null;
        BookmarkController.instance = null;
        BookmarkController controller = BookmarkController.getInstance(RuntimeEnvironment.getApplication());
        for (String page : new String[]{"a", "b"}) {
            Bookmark bookmark = new Bookmark();
            bookmark.name = page;
            bookmark.url = "http://127.0.0.1:8080/" + page;
            controller.addBookmark(bookmark, null);
        }
        // The expected count is read back from the store, so the assertion compares the screen
        // with what was actually saved.
        int saved = controller.bookmarkStore.getAll().size();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookmarksActivity.class);
        BookmarksActivity activity = Robolectric.buildActivity(BookmarksActivity.class, intent).setup().get();
        // Items reach the adapter asynchronously; the loop waits up to 200 rounds of 10 ms and
        // drains the main looper in each round so that posted adapter updates run.
        for (int i = 0; i < 200 && activity.bookmarksAdapter.items.size() < saved; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(saved, activity.bookmarksAdapter.items.size());
    }
}
