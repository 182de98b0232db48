/*
 * Click handler that finishes the BookmarksActivity it was built with, so any click on the view it
 * is attached to closes the bookmarks screen.
 */
package app.listener;

import android.view.View;

import com.drasavik.main.ui.activity.BookmarksActivity;

import app.module.Logger;

public final class BookmarksBackListener implements View.OnClickListener {
    public final BookmarksActivity activity;

    public BookmarksBackListener(BookmarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger logger = BookmarksActivity.LOG;
        this.activity.finish();
    }
}
