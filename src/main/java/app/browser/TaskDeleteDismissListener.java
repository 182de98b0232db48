/*
 * Click handler for the more-actions bar of the downloaded list. It closes the bar and passes its
 * task ids to the parent list's chooseStorageLocation.
 */
package app.browser;

import android.view.View;

import app.browser.DownloadedListFragment.MoreInAlbumBottomBarFragment;

import app.module.Logger;

public final class TaskDeleteDismissListener implements View.OnClickListener {
    public final MoreInAlbumBottomBarFragment dialog;
    public final long[] taskIds;

    public TaskDeleteDismissListener(MoreInAlbumBottomBarFragment moreInAlbumBottomBarFragment, long[] taskIds) {
        this.dialog = moreInAlbumBottomBarFragment;
        this.taskIds = taskIds;
    }

    @Override
    public final void onClick(View view) {
        MoreInAlbumBottomBarFragment moreInAlbumBottomBarFragment = this.dialog;
        // The bar closes even when its parent is not a DownloadedListFragment. Allowing state loss
        // keeps the dismiss from throwing after the state has been saved.
        moreInAlbumBottomBarFragment.dismissAllowingStateLoss();
        if (moreInAlbumBottomBarFragment.getParentFragment() instanceof DownloadedListFragment) {
            DownloadedListFragment downloadedListFragment = (DownloadedListFragment) moreInAlbumBottomBarFragment.getParentFragment();
            Logger logger = DownloadedListFragment.LOG;
            downloadedListFragment.chooseStorageLocation(this.taskIds);
        }
    }
}
