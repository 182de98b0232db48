/*
 * Deletes every stored bookmark for the video that is playing now, then refreshes the player's
 * bookmark list, the open bookmark sheet and the bookmark button, and closes the confirmation
 * dialog. The sheet's callback is cast to ProgressListener to reach the
 * FullScreenVideoWidgetController, which holds the store and the current URI. Rows are deleted one
 * at a time by id, and only rows actually removed are counted. The UI is refreshed only when at
 * least one row was deleted. The dialog is dismissed whether or not anything was cleared.
 */
package app.player.ui;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.ArrayList;

import app.bookmark.BookmarkStore;
import app.player.model.Bookmark;
import app.video.FullScreenVideoWidgetController;
import app.video.ProgressListener;

import com.welvelix.thvideoplayer.ui.view.BookmarkPopupView;

public final class BookmarkClearClickListener implements View.OnClickListener {
    public final BookmarkPopupView bookmarkControl;
    public final AlertDialog dialog;

    public BookmarkClearClickListener(BookmarkPopupView control, AlertDialog dialog) {
        this.bookmarkControl = control;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        BookmarkPopupView.BookmarkSheetCallback callback = this.bookmarkControl.callback;
        if (callback != null) {
            // The sheet callback must be a ProgressListener, or this cast throws
            // ClassCastException.
            ProgressListener progressListener = (ProgressListener) callback;
            FullScreenVideoWidgetController controller = progressListener.controller;
            if (controller.callbacks != null && controller.bookmarkStore != null) {
                String str = controller.getCurrentUriString();
                if (str != null) {
                    int deletedCount = 0;

                    BookmarkStore store = controller.bookmarkStore;

                    // Bookmarks are looked up by the current URI string, and each result carries
                    // the row id used in the delete below.
                    ArrayList<Bookmark> list = store.query(str);
                    if (!list.isEmpty()) {
                        SQLiteDatabase db = store.dbHelper.getWritableDatabase();
                        for (Bookmark bm : list) {
                            String where = "_id = ?";
                            String[] whereArgs = new String[]{String.valueOf(bm.id)};
                            // delete returns the number of rows removed, so a row that is already
                            // gone adds nothing. For example, with 3 bookmarks queried and one
                            // removed meanwhile, the log reports 2.
                            int rows = db.delete("bookmark", where, whereArgs);
                            if (rows > 0) {
                                deletedCount++;
                            }
                        }
                        BookmarkStore.LOG.info("Cleared " + deletedCount + " bookmarks for video path: " + str);

                    }

                    // When nothing was deleted, the reload and the redraws are skipped because the
                    // list has not changed.
                    if (deletedCount > 0) {
                        controller.loadBookmarks();
                        BookmarkPopupView bookmarkSheet = controller.bookmarkSheet;
                        if (bookmarkSheet != null) {
                            bookmarkSheet.setBookmarks(controller.bookmarks);
                        }
                        controller.refreshBookmarkButton();
                    }
                }
            }
        }
        // Reached on every path, including a missing callback, store or URI, so the dialog always
        // closes.
        AlertDialog dialog = this.dialog;
        dialog.dismiss();
    }
}
