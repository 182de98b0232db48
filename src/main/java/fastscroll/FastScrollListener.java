package fastscroll;

import app.browser.DownloadedAlbumListFragment;
import app.browser.DownloadedListFragment;
import app.ui.AppUiHelpers;

import scroll.FastScroller;

/**
 * The downloaded lists' fast-scroll handle shows only when the list holds more items than its
 * display mode fits on a screen.
 */
public final class FastScrollListener implements FastScroller.Callback {
    public final Object owner;

    public FastScrollListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean isEnabled() {
        if (owner instanceof DownloadedAlbumListFragment) {
            return ((DownloadedAlbumListFragment) owner).fastScrollerVisible;
        }
        DownloadedListFragment fragment = (DownloadedListFragment) owner;
        return fragment.adapter != null && AppUiHelpers.getDialogPercent(fragment.displayMode) < fragment.adapter.getItemCount();
    }
}
