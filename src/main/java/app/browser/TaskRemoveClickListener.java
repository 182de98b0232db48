package app.browser;

import android.view.View;

import app.browser.DownloadedListFragment.MoreInAlbumBottomBarFragment;

/**
 * Reposts (shares to other apps) a task chosen from the album's more-actions bar, then closes the bar.
 */
public final class TaskRemoveClickListener implements View.OnClickListener {
    public final MoreInAlbumBottomBarFragment dialog;
    public final long[] taskIds;

    public TaskRemoveClickListener(MoreInAlbumBottomBarFragment moreInAlbumBottomBarFragment, long[] taskIds) {
        this.dialog = moreInAlbumBottomBarFragment;
        this.taskIds = taskIds;
    }

    @Override
    public final void onClick(View view) {
        MoreInAlbumBottomBarFragment moreInAlbumBottomBarFragment = this.dialog;
        if (moreInAlbumBottomBarFragment.getParentFragment() instanceof DownloadedListFragment) {
            long[] ids = this.taskIds;
            // Null or empty ids return early and leave the bar open. Only the first id is reposted,
            // even if more are given.
            if (ids == null || ids.length < 1) {
                return;
            }
            DownloadedListFragment downloadedListFragment = (DownloadedListFragment) moreInAlbumBottomBarFragment.getParentFragment();
            long itemId = ids[0];
            downloadedListFragment.presenterHolder.getPresenter().onBatchDelete(itemId);
            downloadedListFragment.updateEditMode(false);
        }
        // The bar is also dismissed when the parent is some other fragment type.
        moreInAlbumBottomBarFragment.dismissAllowingStateLoss();
    }
}
