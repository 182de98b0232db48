/*
 * Looks up the bookmark on whatever thread runs this, then posts the result to the main thread. It
 * reaches the bookmarks screen only if a view is still attached when the post runs.
 */
package app.download.task;

import app.controller.BookmarkController;
import app.data.Bookmark;
import app.download.view.AlbumListView;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.BookmarksPresenter;

/**
 * Reads one bookmark and opens it in the bookmarks screen's editor. An id with no row opens
 * nothing.
 */
public final class LoadBookmarkRunnable implements Runnable {
    public final BookmarksPresenter presenter;
    public final BookmarkController controller;
    public final long bookmarkId;

    public LoadBookmarkRunnable(BookmarksPresenter presenter, BookmarkController controller, long bookmarkId) {
        this.presenter = presenter;
        this.controller = controller;
        this.bookmarkId = bookmarkId;
    }

    @Override
    public final void run() {
        // Only the store is read here; nothing is posted when the id has no row, so the screen
        // never sees a null bookmark.
        Bookmark bookmark = controller.bookmarkStore.findById(bookmarkId);
        if (bookmark == null) {
            return;
        }
        AppContext.post(new Runnable() {
            @Override
            public void run() {
                // The view is read when the posted block runs, not when the lookup starts, so a
                // screen detached in the meantime gets nothing.
                AlbumListView view = (AlbumListView) presenter.view;
                if (view != null) {
                    view.onAlbumSelected(bookmark);
                }
            }
        });
    }
}
