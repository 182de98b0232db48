/*
 * Positive-button handler that captures a bookmark's id and URL when the confirm dialog is built
 * and passes both to deleteBookmark on click. The button index argument is ignored.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class BookmarkDeleteClickListener implements DialogInterface.OnClickListener {
    public final BookmarkDeleteDialog dialog;
    public final long bookmarkId;
    public final String bookmarkUrl;

    public BookmarkDeleteClickListener(BookmarkDeleteDialog bookmarkDeleteDialog, long j, String str) {
        this.dialog = bookmarkDeleteDialog;
        this.bookmarkId = j;
        this.bookmarkUrl = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.deleteBookmark(this.bookmarkId, this.bookmarkUrl);
    }
}
