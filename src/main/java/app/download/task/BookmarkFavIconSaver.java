/*
 * Saves a page's favicon into the bookmark row whose URL matches, then resets that bookmark's
 * cached favicon colour entry to 0. A URL with no bookmark is ignored, and a stored icon is
 * replaced only when the time test passes. The bitmap is encoded to PNG in memory and written as a
 * blob through the bookmark store's database helper.
 */
package app.download.task;

import android.content.ContentValues;
import android.graphics.Bitmap;

import app.controller.BookmarkController;
import app.media.ImageSizeUtils;
import app.data.Bookmark;
import app.module.Logger;
import app.videodb.ItemCounter;
import text.NumberFormatter;

import com.drasavik.main.ui.presenter.WebBrowserPresenter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BookmarkFavIconSaver implements Runnable {
    public final WebBrowserPresenter presenter;
    public final String url;
    public final Bitmap favIcon;

    public BookmarkFavIconSaver(WebBrowserPresenter presenter, String url, Bitmap favIcon) {
        this.presenter = presenter;
        this.url = url;
        this.favIcon = favIcon;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger logger = WebBrowserPresenter.LOG;
        long currentTimeMillis = System.currentTimeMillis();
        WebBrowserPresenter presenter = this.presenter;
        Bookmark bookmark = presenter.tabDatabase.bookmarkStore.findByUrl(url);
        if (bookmark != null) {
            BookmarkController tabDatabase = presenter.tabDatabase;
            long id = bookmark.id;
            // Store the icon when none is saved yet or the saved one is older than a day
            if (tabDatabase.bookmarkStore.getFavIcon(id) == null || currentTimeMillis - bookmark.lastVisitTimeUtc > 86400000L) {
                BookmarkController bookmarkController = presenter.tabDatabase;
                long bookmarkId = bookmark.id;
                ItemCounter itemCounter = bookmarkController.bookmarkStore;
                ContentValues contentValues = new ContentValues();
                int maxSize = ImageSizeUtils.DEFAULT_VALUE;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                // PNG is lossless, so the quality value of 100 has no effect on the output bytes.
                favIcon.compress(format, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // If closing the stream throws, the fav_icon column is written as null rather
                    // than with the encoded bytes.
                    byteArray = null;
                }
                contentValues.put("fav_icon", byteArray);
                itemCounter.helper.getWritableDatabase().update("bookmark", contentValues, "_id=?", new String[]{String.valueOf(bookmarkId)});
                // NumberFormatter.concat joins the bookmark id with the BookmarkFavColor_ prefix
                // to make the key, and storing 0 under it resets the colour cached for this
                // bookmark.
                String key = NumberFormatter.concat(bookmarkId, "BookmarkFavColor_");
                bookmarkController.favColorCache.put(bookmarkController.context, 0, key);
            }
        }
    }
}
