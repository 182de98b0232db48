/*
 * Manages browser tabs stored in two SQLite tables, tab_group and tab, together with the tab
 * favicon and thumbnail files on disk, and keeps the current tab id in app preferences. insertTab
 * creates a group row, then a tab row that points at it. The two path lookups read the tab row so
 * that deleteTabFiles can find its files. clearAllTabs empties both file directories and deletes
 * all group rows. One instance, built from the application context, is shared through getInstance.
 */
package app.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import app.model.TabRecord;
import app.module.Logger;
import app.tab.TabDao;
import app.tab.TabGroupDbHelper;
import app.tab.TabStore;

import com.applovin.mediation.adapters.d_2;

import java.io.File;
import java.util.HashMap;

public final class WebBrowserTabController {
    public static volatile WebBrowserTabController instance = null;
    public static final Logger LOG = new Logger("WebBrowserTabController");
    public final Context appContext;
    public final TabDao tabDbHelper;
    public final TabGroupDbHelper tabGroupDbHelper;
    public final TabStore tabStore;
    public final HashMap tabStates = new HashMap();

    public WebBrowserTabController(Context context) {
        appContext = context;
        tabDbHelper = new TabDao(context);
        tabGroupDbHelper = new TabGroupDbHelper(context);
        tabStore = new TabStore(context);
    }

    public static WebBrowserTabController getInstance(Context context) {
        if (instance == null) {
            synchronized (WebBrowserTabController.class) {
                if (instance == null) {
                    instance = new WebBrowserTabController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Creates a tab group with order_id 0, then a tab row whose tab_group_id is the new group's
     * row id, and makes that tab current. Title, the two paths and orderId come from a fresh
     * TabRecord. SQLite's insert returns -1 on error, and that value is then stored as it is.
     */
    public final long insertTab(long openerTabId) {
        SQLiteDatabase db = tabGroupDbHelper.helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("order_id", 0);
        long rowId = db.insert("tab_group", null, values);
        TabRecord r = new TabRecord();
        r.tabGroupId = rowId;
        r.openerTabId = openerTabId;
        SQLiteDatabase db2 = tabDbHelper.helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("tab_group_id", r.tabGroupId);
        cv.put("title", r.title);
        cv.put("opener_tab_id", r.openerTabId);
        cv.put("fav_icon_local_path", r.favIconPath);
        cv.put("thumbnail_local_path", r.thumbnailPath);
        cv.put("order_id", r.orderId);
        long tabId = db2.insert("tab", null, cv);
        // current_tab_id is written only after both inserts have run.
        AppSettings.prefs.putLong(appContext, "current_tab_id", tabId);
        return tabId;
    }

    /**
     * Looks up both paths from the tab row, so it must run while that row still exists. Once the
     * row is gone, both lookups return null and the files stay on disk.
     */
    public final void deleteTabFiles(long tabId) {
        String localPath = getThumbnailPath(tabId);
        if (localPath != null) {
            File file = new File(localPath);
            // A thumbnail file that does not exist is skipped quietly; only a failed delete of an
            // existing file is logged.
            if (file.exists() && !file.delete()) {
                d_2.a(file, new StringBuilder("Failed to delete file: "), LOG, null);
            }
        }
        String localPath2 = getFavIconPath(tabId);
        if (localPath2 != null) {
            File file2 = new File(localPath2);
            // There is no exists check here, so a favicon file that is already gone is logged as a
            // failed delete.
            if (!file2.delete()) {
                d_2.a(file2, new StringBuilder("Failed to delete file: "), LOG, null);
            }
        }
    }

    /**
     * Counts groups by querying every row of tab_group; try-with-resources closes the cursor.
     */
    public final int getTabGroupCount() {
        SQLiteDatabase db = tabGroupDbHelper.helper.getReadableDatabase();
        try (Cursor cursor = db.query("tab_group", null, null, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Returns the stored favicon path of the tab with this _id. It returns null when no row
     * matches or when the column itself is null.
     */
    @Nullable
    public final String getFavIconPath(long tabId) {
        Cursor cursor = null;
        SQLiteDatabase db;

        try {
            db = tabDbHelper.helper.getReadableDatabase();
            String[] selectionArgs = {String.valueOf(tabId)};
            cursor = db.query("tab", new String[]{"fav_icon_local_path"}, "_id = ?", selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same lookup as getFavIconPath, but reads the thumbnail column.
     */
    @Nullable
    public final String getThumbnailPath(long tabId) {
        Cursor cursor = null;
        SQLiteDatabase db;

        try {
            db = tabDbHelper.helper.getReadableDatabase();
            cursor = db.query("tab", new String[]{"thumbnail_local_path"}, "_id = ?", new String[]{String.valueOf(tabId)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes the plain files in the favicon and thumbnail directories, resets current_tab_id to
     * 0, then deletes all tab_group rows. This method issues no delete on the tab table itself.
     */
    public final void clearAllTabs() {
        File iconDir = new File(DownloadPaths.getTabFavIconDir(appContext));
        // listFiles returns null for a missing or unreadable directory, hence the null check.
        // Subdirectories are left in place and failed deletes are ignored.
        File[] icons = iconDir.listFiles();
        if (iconDir.exists() && iconDir.isDirectory() && icons != null) {
            for (File icon : icons) {
                if (icon.isFile()) {
                    icon.delete();
                }
            }
        }
        File thumbDir = new File(DownloadPaths.getTabThumbnailDir(appContext));
        File[] thumbs = thumbDir.listFiles();
        if(thumbDir.exists() && thumbDir.isDirectory() && thumbs != null) {
            for (File thumb : thumbs) {
                if (thumb.isFile()) {
                    thumb.delete();
                }
            }
        }
        AppSettings.prefs.putLong(appContext, "current_tab_id", 0L);
        SQLiteDatabase db = tabGroupDbHelper.helper.getWritableDatabase();
        db.delete("tab_group", null, null);
    }
}
