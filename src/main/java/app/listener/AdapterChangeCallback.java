package app.listener;

import nativead.SelectableNativeAdAdapter;

import admanager.RetryCounter;

import app.ads.AdRefresher;

import com.drasavik.main.ui.activity.BookmarksActivity;

/**
 * owner must be a BookmarksActivity for onDismissed and an AdRefresher for onRefreshRequested.
 * Otherwise the cast throws.
 */
public final class AdapterChangeCallback implements SelectableNativeAdAdapter.DismissListener, RetryCounter.Callback {
    public final Object owner;

    public AdapterChangeCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed() {
        ((BookmarksActivity) owner).bookmarksAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshRequested() {
        AdRefresher manager = (AdRefresher) owner;
        // A refresh simply asks the loader to load again. Nothing is counted here.
        manager.adLoader.load();
    }
}
