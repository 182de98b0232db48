/*
 * Saves a new name for one bookmark from the rename dialog. A blank or whitespace-only name puts
 * the default tint back on the text field and leaves the dialog open. Otherwise the name is set on
 * the Bookmark object, and when the bookmark has a positive id its database row is rewritten. A
 * successful update reloads the controller's bookmarks and pushes them to the open sheet. Every
 * non-blank submit closes the dialog, even when no row changed.
 */
package app.player.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import app.bookmark.BookmarkStore;
import app.player.model.Bookmark;
import app.video.FullScreenVideoWidgetController;
import app.video.ProgressListener;

import com.welvelix.thvideoplayer.ui.view.BookmarkPopupView;

public final class BookmarkRenameClickListener implements View.OnClickListener {
    public final BookmarkPopupView bookmarkControl;
    public final EditText nameEditText;
    public final ColorStateList defaultTint;
    public final Bookmark bookmark;
    public final AlertDialog renameDialog;

    public BookmarkRenameClickListener(BookmarkPopupView control, EditText editText, ColorStateList originalTint, Bookmark bookmark, AlertDialog renameDialog) {
        this.bookmarkControl = control;
        this.nameEditText = editText;
        this.defaultTint = originalTint;
        this.bookmark = bookmark;
        this.renameDialog = renameDialog;
    }

    @Override
    public void onClick(View view) {
        EditText editText = this.nameEditText;
        String trim = editText.getText().toString().trim();
        if (trim.isEmpty()) {
            // Returning here skips the dismiss at the end, so the user stays in the dialog to
            // correct an empty name.
            editText.setBackgroundTintList(this.defaultTint);
            return;
        }
        BookmarkPopupView.BookmarkSheetCallback callback = this.bookmarkControl.callback;
        if (callback != null) {
            ProgressListener progressListener = (ProgressListener) callback;
            FullScreenVideoWidgetController controller = progressListener.controller;
            if (controller.bookmarkStore != null) {
                if (!trim.trim().isEmpty()) {
                    String string = trim.trim();
                    Bookmark bookmark = this.bookmark;
                    // The in-memory bookmark is renamed before the database write, so it keeps the
                    // new name even when no row is updated.
                    bookmark.name = string;
                    BookmarkStore store = controller.bookmarkStore;
                    long j = bookmark.markPosition;
                    String str = bookmark.videoPath;
                    long j2 = bookmark.id;

                    // A bookmark without a stored id has no row to update
                    int updatedRows;
                    if (j2 <= 0) {
                        updatedRows = 0;
                    } else {
                        SQLiteDatabase db = store.dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("video_path", str);
                        values.put("mark_position", Long.valueOf(j));
                        values.put("name", string);
                        // All three columns are written, but path and position are the bookmark's
                        // own current values, so in effect only the name changes. The result is
                        // the number of rows that match the id.
                        updatedRows = db.update("bookmark", values, "_id = ?", new String[]{String.valueOf(j2)});
                    }

                    // Only a real update triggers the reload, so a bookmark without a stored row
                    // leaves the sheet as it was.
                    if (updatedRows > 0) {
                        controller.loadBookmarks();
                        BookmarkPopupView popup = controller.bookmarkSheet;
                        if (popup != null) {
                            popup.setBookmarks(controller.bookmarks);
                        }
                    }
                }
            }
        }
        AlertDialog alertDialog = this.renameDialog;
        alertDialog.dismiss();
    }
}
