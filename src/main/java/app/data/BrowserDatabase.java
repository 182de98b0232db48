package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.videodb.ItemCounter;
import history.HistoryCursor;

/**
 * The browser_history table: one row per url, with the last visit time and a visit count. A
 * host's fav icon file is kept while any of its rows remains.
 */
public final class BrowserDatabase extends ItemCounter {

    public BrowserDatabase(Context context) {
        super(context);
    }

    public final int countByHost(String host) {
        if (host == null) {
            return 0;
        }
        return countRows("browser_history", "host = ?", new String[]{host});
    }

    /** Records a visit: a known url gets the new title, time and one more visit. */
    public final void saveHistory(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("last_visit_time_utc", System.currentTimeMillis());
        String[] args = {url};
        if (helper.getWritableDatabase().update("browser_history", values, "url = ?", args) > 0) {
            helper.getWritableDatabase().execSQL("UPDATE browser_history SET visit_count = visit_count + 1 WHERE url = ?", args);
            return;
        }
        values.put("url", url);
        values.put("host", Uri.parse(url).getHost());
        values.put("visit_count", 1);
        helper.getWritableDatabase().insert("browser_history", null, values);
    }

    /** Every row, or with a keyword the rows whose url or title contains it. */
    public final HistoryCursor queryHistory(String keyword) {
        String selection = null;
        String[] args = null;
        if (!TextUtils.isEmpty(keyword)) {
            selection = "url LIKE ? OR title LIKE ?";
            String like = "%" + keyword + "%";
            args = new String[]{like, like};
        }
        return new HistoryCursor(helper.getReadableDatabase().query("browser_history", null, selection, args, null, null, "last_visit_time_utc DESC"));
    }
}
