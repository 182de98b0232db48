/*
 * Deletes one bookmark from the popup list. The click walks from the view holder to the popup's
 * callback, then to the fullscreen controller and its BookmarkStore, and removes the matching row
 * from the "bookmark" table. Only when a row was actually removed does it reload the controller's
 * bookmarks, push them into the sheet and refresh the bookmark button.
 */
package app.player.ui;

import android.view.View;

import app.video.FullScreenVideoWidgetController;
import app.video.ProgressListener;
import com.welvelix.thvideoplayer.ui.view.BookmarkPopupView;
import app.player.model.Bookmark;
import app.bookmark.BookmarkStore;

public final class BookmarkDeleteClickListener implements View.OnClickListener {
    public final BookmarkPopupView.BookmarkAdapter.BookmarkViewHolder parentPanel;
    public final Bookmark bookmark;
    public BookmarkDeleteClickListener(BookmarkPopupView.BookmarkAdapter.BookmarkViewHolder parentPanel, Bookmark bookmark) {
        this.parentPanel = parentPanel;
        this.bookmark = bookmark;
    }
    @Override
    public void onClick(View view) {
        BookmarkPopupView.BookmarkSheetCallback callback = this.parentPanel.adapter.popupView.callback;
        if (callback != null) {
            // The callback must be a ProgressListener at runtime, and its controller is used
            // without a null check.
            FullScreenVideoWidgetController fullScreenVideoWidget = ((ProgressListener) callback).controller;
            BookmarkStore bookmarkStore = fullScreenVideoWidget.bookmarkStore;
            if (bookmarkStore != null) {
                Bookmark bookmark = this.bookmark;
                // Ids of zero or less skip the database and count as zero deletions, so nothing is
                // refreshed. For example, id 17 with an existing row gives a count of 1 and
                // triggers the reload.
                long deleteCount = bookmark.id <= 0L ? 0
                        : bookmarkStore.dbHelper.getWritableDatabase()
                        .delete("bookmark", "_id = ?", new String[]{String.valueOf(bookmark.id)});
                if (deleteCount > 0) {
                    fullScreenVideoWidget.loadBookmarks();
                    BookmarkPopupView bookmarkView = fullScreenVideoWidget.bookmarkSheet;
                    if (bookmarkView != null) {
                        bookmarkView.setBookmarks(fullScreenVideoWidget.bookmarks);
                    }
                    fullScreenVideoWidget.refreshBookmarkButton();
                }
            }
        }
    }
}
