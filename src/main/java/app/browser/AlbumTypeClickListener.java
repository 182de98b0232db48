/*
 * Handles a tap on an album option in the per-item more dialog: it dismisses the dialog and, when
 * the dialog sits under a DownloadedListFragment, logs the action and has that fragment's
 * presenter regroup the dialog's single task within the fragment's album.
 */
package app.browser;

import android.view.View;

import analytics.Analytics;

public final class AlbumTypeClickListener implements View.OnClickListener {
    public final DownloadedListFragment.MoreFragment dialog;
    public final int albumChangeType;

    public AlbumTypeClickListener(DownloadedListFragment.MoreFragment dialog, int albumChangeType) {
        this.dialog = dialog;
        this.albumChangeType = albumChangeType;
    }

    @Override
    public final void onClick(View view) {
        DownloadedListFragment.MoreFragment dialog = this.dialog;
        dialog.dismissAllowingStateLoss();
        if (dialog.getParentFragment() instanceof DownloadedListFragment) {
            // Type 1 logs an add-into-album event and every other type logs a change-album event;
            // the type itself is passed to the presenter unchanged.
            boolean isAddNew = albumChangeType == 1;
            if (isAddNew) {
                Analytics.getInstance().logEvent("click_add_into_album", null);
            } else {
                Analytics.getInstance().logEvent("click_change_album", null);
            }
            DownloadedListFragment parentFragment = (DownloadedListFragment) dialog.getParentFragment();
            long[] ids = {dialog.taskData.taskId};
            parentFragment.presenterHolder.getPresenter().onBatchGroup(albumChangeType, parentFragment.albumId, ids);
        }
    }
}
