/*
 * Removes the items chosen in the album bottom bar, takes the parent list out of edit mode and
 * then closes the bar.
 */
package app.browser;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.module.Logger;

public final class DownloadClickListener implements View.OnClickListener {
    public final DownloadedListFragment.MoreInAlbumBottomBarFragment owner;
    public final long[] ids;

    public DownloadClickListener(DownloadedListFragment.MoreInAlbumBottomBarFragment owner, long[] ids) {
        this.owner = owner;
        this.ids = ids;
    }

    @Override
    public final void onClick(View v) {
        DownloadedListFragment.MoreInAlbumBottomBarFragment barFragment = this.owner;
        Fragment parent = barFragment.getParentFragment();
        if (parent instanceof DownloadedListFragment) {
            long[] ids = this.ids;
            // A null ID array returns before dismissal, so the bar stays open. An empty array
            // still reaches the presenter.
            if (ids == null) return;
            DownloadedListFragment listFragment = (DownloadedListFragment) barFragment.getParentFragment();
            final Logger log = DownloadedListFragment.LOG;
            listFragment.presenterHolder.getPresenter().onBatchRemoved(ids);
            // Edit mode is left only after the removal call returns.
            listFragment.updateEditMode(false);
        }
        // Reached when the parent is not the list fragment, or after a removal; a null ID array
        // never gets here.
        barFragment.dismissAllowingStateLoss();
    }
}
