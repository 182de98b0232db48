/*
 * Handles the answer of the bookmark delete dialog. When the result bundle confirms deletion, it
 * leaves edit mode on the bookmarks screen, passes the ids captured at click time to the
 * presenter's onFavoriteRemoved and then calls its onFavoriteEmpty.
 */
package app.listener;

import android.os.Bundle;

import app.download.view.FavoriteView;

import androidx.fragment.app.FragmentResultListener;

import com.drasavik.main.ui.activity.BookmarksActivity;

import java.util.ArrayList;

import app.mvp.PresenterHolder;

/**
 * The delete dialog's answer on the bookmarks screen: the fields are the screen and the ids selected
 * when the delete button was clicked.
 */
public final class BookmarkDeleteCallback implements FragmentResultListener {
    public final Object bookmarksActivity;
    /**
     * Typed as Object and cast to ArrayList in onFragmentResult, so a value of another type fails
     * there with ClassCastException.
     */
    public final Object selectedItems;

    public BookmarkDeleteCallback(Object bookmarksActivity, Object selectedItems) {
        this.bookmarksActivity = bookmarksActivity;
        this.selectedItems = selectedItems;
    }

    @Override
    public void onFragmentResult(String key, Bundle args) {
        BookmarksActivity bookmarksActivity = (BookmarksActivity) this.bookmarksActivity;
        ArrayList selectedItems = (ArrayList) this.selectedItems;
        PresenterHolder<FavoriteView> presenterHolder = bookmarksActivity.presenterHolder;
        // A missing key reads as false, so a bundle without the flag changes nothing.
        if (args.getBoolean("bundle_key_delete_confirmed", false)) {
            bookmarksActivity.setEditMode(false);
            presenterHolder.getPresenter().onFavoriteRemoved(selectedItems);
            presenterHolder.getPresenter().onFavoriteEmpty();
        }
    }
}
