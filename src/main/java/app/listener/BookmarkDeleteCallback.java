package app.listener;

import android.os.Bundle;

import app.ads.gam.AdCache;
import app.ads.gam.CachedAd;
import app.download.view.FavoriteView;

import androidx.fragment.app.FragmentResultListener;

import com.drasavik.main.ui.activity.BookmarksActivity;

import logging.MessageSupplier;

import java.util.ArrayList;

import app.mvp.PresenterHolder;

/**
 * Both fields are typed Object because each interface casts them differently. f treats them as the
 * bookmarks screen and a selected-item list, while get treats them as an AdCache and a CachedAd.
 * An instance therefore works only through the interface that matches its constructor arguments.
 */
public final class BookmarkDeleteCallback implements FragmentResultListener, MessageSupplier {
    public final Object bookmarksActivity;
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
        // A missing flag counts as not confirmed. Edit mode is left first, then the presenter
        // removes the items and is notified through onFavoriteEmpty.
        if (args.getBoolean("bundle_key_delete_confirmed", false)) {
            bookmarksActivity.setEditMode(false);
            presenterHolder.getPresenter().onFavoriteRemoved(selectedItems);
            presenterHolder.getPresenter().onFavoriteEmpty();
        }
    }

    @Override
    public Object get() {
        return String.format("Remove ad from caches (%s, size - %s)", (CachedAd) selectedItems, ((AdCache) bookmarksActivity).sizeOf(((CachedAd) selectedItems).adsFormat));
    }
}
