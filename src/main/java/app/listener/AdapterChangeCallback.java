package app.listener;

import nativead.SelectableNativeAdAdapter;

import com.drasavik.main.ui.activity.BookmarksActivity;

/**
 * owner must be a BookmarksActivity: when an ad row of its list is dismissed, the list is drawn again.
 */
public final class AdapterChangeCallback implements SelectableNativeAdAdapter.DismissListener {
    public final Object owner;

    public AdapterChangeCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed() {
        ((BookmarksActivity) owner).bookmarksAdapter.notifyDataSetChanged();
    }
}
