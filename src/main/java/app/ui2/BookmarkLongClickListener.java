/*
 * Handles a long press on a bookmark row. When the adapter has an adProvider and its activity is
 * not yet in edit mode, the press flips the row's selection and switches edit mode on. In edit
 * mode, or with no adProvider, the press is still consumed but changes nothing.
 */
package app.ui2;

import android.view.View;

import com.drasavik.main.ui.activity.BookmarksActivity;

import app.data.Bookmark;

public final class BookmarkLongClickListener implements View.OnLongClickListener {
    public final BookmarksAdapter.BookmarkItemViewHolder holder;

    public BookmarkLongClickListener(BookmarksAdapter.BookmarkItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {

        BookmarksAdapter.BookmarkItemViewHolder ih = holder;

        BookmarksAdapter a = ih.adapter;
        int position = ih.getContentPosition();
        if (a.adProvider != null) {
            Bookmark j = a.items.get(position);
            BookmarksActivity askCallback = a.adProvider.activity;

            boolean isEditMode = askCallback.isEditMode;
            if (!isEditMode) {
                // A long press toggles the selection and switches to edit mode
                if (!askCallback.bookmarksAdapter.isSelected(askCallback.bookmarksAdapter.items.get(position).id)) {
                    askCallback.bookmarksAdapter.select(position);
                } else {
                    askCallback.bookmarksAdapter.deselect(position);
                }
                askCallback.setEditMode(true);
            }
        }
        // Returning true consumes the press in every case, so no ordinary click follows it.
        return true;
    }
}
