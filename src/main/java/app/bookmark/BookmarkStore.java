/*
 * Reads a video's time bookmarks from a SQLite table. The nested Helper is a single shared open
 * helper that creates the table at version 1, and every BookmarkStore gets it through Helper.get.
 */
package app.bookmark;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.module.Logger;
import app.player.model.Bookmark;

import java.util.ArrayList;

/**
 * The player's time bookmarks: a name at a position (milliseconds) of a video, kept per video
 * path in the table bookmark (_id, video_path, mark_position, name).
 */
public final class BookmarkStore {
    public static final Logger LOG = new Logger("BookmarkStore");

    public static final class Helper extends SQLiteOpenHelper {
        public static Helper instance;

        public Helper(Context context) {
            super(context, "th_video_bookmark.db", null, 1);
        }

        /**
         * Synchronized so that concurrent first calls create only one helper, built on the
         * application context rather than the caller's.
         */
        public static synchronized Helper get(Context context) {
            if (instance == null) {
                instance = new Helper(context.getApplicationContext());
            }
            return instance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT, video_path TEXT NOT NULL, "
                    + "mark_position INTEGER NOT NULL, name TEXT)");
        }

        /**
         * At version 1 there is no older schema, so nothing is migrated.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public final SQLiteOpenHelper dbHelper;

    public BookmarkStore(Context context) {
        dbHelper = Helper.get(context);
    }

    /** The bookmarks of a video, in the order they were added. */
    public ArrayList<Bookmark> query(String videoPath) {
        ArrayList<Bookmark> list = new ArrayList<>();
        // Rows are sorted by _id, which AUTOINCREMENT raises with each insert, so the list comes
        // out in insertion order; try-with-resources closes the cursor even if reading fails.
        try (Cursor cursor = dbHelper.getReadableDatabase().query("bookmark",
                new String[]{"_id", "video_path", "mark_position", "name"}, "video_path = ?",
                new String[]{videoPath}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                Bookmark bookmark = new Bookmark();
                // The column indexes 0 to 3 follow the projection order above.
                bookmark.id = cursor.getLong(0);
                bookmark.videoPath = cursor.getString(1);
                bookmark.markPosition = cursor.getLong(2);
                bookmark.name = cursor.getString(3);
                list.add(bookmark);
            }
        }
        // A video with no bookmarks yields an empty list, not null.
        return list;
    }
}
