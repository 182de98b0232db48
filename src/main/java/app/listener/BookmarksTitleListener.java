/*
 * Title-bar button handler that switches the bookmarks screen into edit mode by calling
 * setEditMode(true) on the Context it was built with.
 */
package app.listener;

import android.content.Context;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.BookmarksActivity;

import app.module.Logger;

public final class BookmarksTitleListener implements TitleBar.ButtonClickListener {
    public final Context context;

    public BookmarksTitleListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onButtonClick(View view) {
        // The stored Context must be a BookmarksActivity, or the first click throws
        // ClassCastException here.
        BookmarksActivity context = (BookmarksActivity) this.context;
        Logger logger = BookmarksActivity.LOG;
        context.setEditMode(true);
    }
}
