/*
 * Tests `MediaStoreQuery.queryLatestImage` against an in-test provider registered under the
 * "media" authority. The provider keeps every row in one in-memory SQLite table and passes queries
 * straight to it. An item URI ending in digits selects that single row.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The newest picture in the system's media store. */
@RunWith(RobolectricTestRunner.class)
public class MediaStoreQueryTest {

    /** The system's media store: a collection uri lists its rows, an item uri (ending in an id) its one row; it keeps pictures, videos and sounds in one table. */
    public static class MediaStore extends ContentProvider {
        /**
         * `create(null)` gives an in-memory database, so each provider instance starts empty until
         * `onCreate` fills it.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);
        @Override public boolean onCreate() {
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, _size INTEGER, _display_name TEXT, orientation INTEGER, date_added INTEGER)");
            // `new.jpg` has the lower id (1) but the larger `date_added` (200, against 100), so
            // "latest" has to come from `date_added` and not from the id.
            db.execSQL("INSERT INTO files VALUES (1, '/sdcard/DCIM/new.jpg', 'image/jpeg', 10, 'new.jpg', 0, 200), (2, '/sdcard/DCIM/old.jpg', 'image/jpeg', 10, 'old.jpg', 0, 100)");
            return true;
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            String last = uri.getLastPathSegment();
            // For an item URI such as `.../files/2` the caller's selection is replaced by `_id =
            // 2`; for any other URI the caller's selection and its arguments are used as given.
            return db.query("files", p, last.matches("\\d+") ? "_id = " + last : s, a, null, null, o);
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Returns the collection URI with the new row id appended.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return ContentUris.withAppendedId(uri, db.insert("files", null, v)); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void theLatestImageIsTheOneAddedLast() {
        // Registers the provider under the authority "media", so the query under test reaches this
        // table.
        Robolectric.buildContentProvider(MediaStore.class).create("media");
        assertEquals("/sdcard/DCIM/new.jpg", MediaStoreQuery.queryLatestImage(RuntimeEnvironment.getApplication()).path);
    }
}
