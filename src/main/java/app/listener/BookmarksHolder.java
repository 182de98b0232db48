/*
 * Only holds a reference to a BookmarksActivity and has no behaviour of its own.
 */
package app.listener;

import com.drasavik.main.ui.activity.BookmarksActivity;

public final class BookmarksHolder {
    public final BookmarksActivity activity;

    public BookmarksHolder(BookmarksActivity activity) {
        this.activity = activity;
    }
}
