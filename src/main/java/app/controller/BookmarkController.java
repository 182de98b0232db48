/*
 * Manages stored browser bookmarks through BookmarkMapper's database and keeps a preference store
 * of cached favicon colours per bookmark id. getInstance hands out one shared controller built
 * from the application context. initDefaultBookmarks seeds the table once from a bundled JSON
 * resource, picking the list for the device's country or a global fallback, and feeds each entry
 * through addBookmark, which skips URLs already stored. Deleting a bookmark also writes 0 to its
 * cached colour entry.
 */
package app.controller;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import app.browser.BrowserUtils;
import app.data.Bookmark;
import app.mapper.BookmarkMapper;
import app.module.Logger;
import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;
import text.NumberFormatter;
import app.util2.ScreenUtils;
import app.util2.FormatUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import social.media.downloader.video.picture.saver.R;

public final class BookmarkController
{
    public static final Logger logger = new Logger(Logger.createTag(""));

    public static BookmarkController instance;

    public final BookmarkMapper bookmarkStore;
    public final PreferenceStore favColorCache;
    public final Context context;

    public BookmarkController(Context context)
    {
        this.context = context.getApplicationContext();
        this.bookmarkStore = new BookmarkMapper(context);

        this.favColorCache = PreferenceStores.create("BookmarkFavColorCache");
        PreferenceStores.create("OnlineBookmarkCache");
    }

    /**
     * Double-checked creation of the shared controller; the constructor takes the application
     * context itself.
     */
    public static BookmarkController getInstance(Context context)
    {
        if (instance == null) {
            synchronized (BookmarkController.class) {
                if (instance == null) {
                    instance = new BookmarkController(context);
                }
            }
        }

        return instance;
    }

    /**
     * Adds the bookmark only when no row has the same url, so repeated calls add nothing. A
     * non-empty title is trimmed before saving, e.g. "  News " becomes "News".
     */
    public final void addBookmark(Bookmark item, byte[] icon) {

        String url = item.url;

        BookmarkMapper bookmarkDao = bookmarkStore;
        if (bookmarkDao.findByUrl(url) == null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("url", item.url);
            contentValues.put("title", !TextUtils.isEmpty(item.name) ? item.name.trim() : item.name);
            contentValues.put("fav_icon", icon);
            contentValues.put("fav_icon_url", item.iconUrl);
            contentValues.put("screenshot_name", item.screenshotName);
            contentValues.put("create_time_utc", item.createTimeUtc);
            contentValues.put("visit_count", item.visitCount);
            contentValues.put("last_visit_time_utc", item.lastVisitTimeUtc);

            long bookMarId = bookmarkDao.helper.getWritableDatabase().insert("bookmark", null, contentValues);

            // A non-positive id means the insert failed (SQLiteDatabase.insert returns -1), so the
            // position update is skipped.
            if (bookMarId <= 0) {
                BookmarkMapper.logger.error("Failed to add bookmark", null);
                return;
            }

            // Runs only after a successful insert, passing the new row id as both arguments.
            bookmarkDao.updatePosition(bookMarId, bookMarId);
        }
    }

    /**
     * Deletes the row, then writes 0 into the colour cache under the key built from the id and
     * "BookmarkFavColor_", resetting that bookmark's cached colour.
     */
    public final void deleteBookmark(long bookmarkId) {

        bookmarkStore.helper.getWritableDatabase().delete("bookmark", "_id = ?", new String[]{String.valueOf(bookmarkId)});
        String cacheKey = NumberFormatter.concat(bookmarkId, "BookmarkFavColor_");
        this.favColorCache.putInt(context, 0, cacheKey);
    }

    /**
     * The "has_init_bookmark" flag makes later calls return early; it is set at the end even when
     * the resource is empty or fails to parse, so seeding is not retried.
     */
    public final void initDefaultBookmarks()
    {
        if (AppSettings.prefs.getBoolean(context, "has_init_bookmark", false))
            return;

        Logger browserLogger = BrowserUtils.logger;
        // Lower-cased country code used as the JSON key, e.g. "US" becomes "us".
        String region = FormatUtils.defaultIfEmpty(ScreenUtils.getCountryCode(context).toLowerCase(), "");

        InputStream inputStream = context.getResources().openRawResource(R.raw.default_bookmarks_data);
        Writer writer = new StringWriter();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            // Lines are joined without newlines, which keeps valid JSON intact since JSON newlines
            // only separate tokens.
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                writer.write(line);
            }
        } catch (Exception e) {
            logger.error("Unhandled exception while using JSON Resource Reader", e);
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
                logger.error("Unhandled exception while using JSONResourceReader", e);
            }
        }
        String jsonString = writer.toString();

        ArrayList<Bookmark> defaultBookmarks = null;
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject json = new JSONObject(jsonString).getJSONObject("bookmarks");

                // Falls back to the "global" array when the region key is absent; e.g. with no
                // "de" key the global list is seeded, and with neither nothing is added.
                JSONArray bookmarkArr = json.optJSONArray(region);
                if (bookmarkArr == null)
                    bookmarkArr = json.optJSONArray("global");
                if (bookmarkArr != null) {
                    defaultBookmarks = new ArrayList<>();
                    for (int i = 0; i < bookmarkArr.length(); i++) {
                        JSONObject jSONObject = bookmarkArr.getJSONObject(i);
                        // title is required: if any entry lacks it, getString throws and the whole
                        // list is dropped; url and fav_icon_url become empty strings when absent.
                        String title = jSONObject.getString("title");
                        String url = jSONObject.optString("url");
                        String iconUrl = jSONObject.optString("fav_icon_url");
                        Bookmark bookmark = new Bookmark();

                        bookmark.name = title;
                        bookmark.url = url;
                        bookmark.iconUrl = iconUrl;

                        defaultBookmarks.add(bookmark);
                    }
                }
            } catch (JSONException e) {
                StringBuilder sb = new StringBuilder();
                sb.append("Bookmarks Json data parse error:");
                sb.append(e.getMessage());
                logger.info(sb.toString());
                defaultBookmarks = null;
            }
        }

        // An empty list lets the loop below run harmlessly when reading or parsing produced
        // nothing.
        if (defaultBookmarks == null) {
            defaultBookmarks = new ArrayList<>();
        }
        for (Bookmark bookmarkItem : defaultBookmarks) {
            addBookmark(bookmarkItem, null);
        }

        AppSettings.prefs.putBoolean(context, "has_init_bookmark", true);
    }

    /**
     * Overwrites the stored last visit time for one bookmark; no row changes when the id is
     * unknown.
     */
    public final void updateLastVisitTime(long bookmarkId, long lastVisitTimeUtc) {
        BookmarkMapper bookmarkDao = bookmarkStore;
        ContentValues contentValues = new ContentValues();
        contentValues.put("last_visit_time_utc", lastVisitTimeUtc);
        bookmarkDao.helper.getWritableDatabase().update("bookmark", contentValues, "_id = ?", new String[]{String.valueOf(bookmarkId)});
    }
}
