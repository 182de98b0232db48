/*
 * Writes straight to the bookmark table on the running thread, then posts the list reload to the
 * main thread. The reload reaches the bookmarks screen only if a view is attached.
 */
package app.download.task;

import android.content.ContentValues;

import app.controller.BookmarkController;
import app.download.view.AlbumListView;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.BookmarksPresenter;

/**
 * Writes a bookmark's new title and url, then asks the bookmarks screen to reload its list.
 */
public final class UpdateBookmarkRunnable implements Runnable {
    public final BookmarksPresenter presenter;
    public final BookmarkController controller;
    public final long bookmarkId;
    public final String title;
    public final String url;

    public UpdateBookmarkRunnable(BookmarksPresenter presenter, BookmarkController controller, long bookmarkId, String title, String url) {
        this.presenter = presenter;
        this.controller = controller;
        this.bookmarkId = bookmarkId;
        this.title = title;
        this.url = url;
    }

    @Override
    public final void run() {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        // Both title and url are overwritten on the row whose _id matches. A null title or url is
        // stored as SQL NULL, and an id with no row changes nothing, though the reload is still
        // posted.
        controller.bookmarkStore.helper.getWritableDatabase().update("bookmark", values, "_id = ?", new String[]{String.valueOf(bookmarkId)});
        // This is posted only after the update returns, so the reloaded list reads the new values.
        AppContext.post(new Runnable() {
            @Override
            public void run() {
                AlbumListView view = (AlbumListView) presenter.view;
                if (view != null) {
                    view.onAlbumRefresh();
                }
            }
        });
    }
}
