/*
 * Click handler that dispatches on a type code. Type 0 expects a DownloadedListFragment and opens
 * a "more" action for the selected downloaded tasks. The action it picks depends on whether
 * albumId is -1 and on how many tasks are selected. Other type codes cast the target to
 * CastImageActivity.
 */
package app.browser;

import android.os.Bundle;
import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastImageActivity;

public final class MultiClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Object obj = this.target;
                DownloadedListFragment downloadedListFragment = (DownloadedListFragment) obj;
                long[] selectedTaskIds = downloadedListFragment.adapter.getSelectedIds();
                long albumId = downloadedListFragment.albumId;
                // With albumId -1, a single selected task goes straight to the presenter's
                // onBatchInfo, several open the multi-task bottom sheet, and an empty selection
                // does nothing.
                if (albumId == -1) {
                    if (selectedTaskIds.length == 1) {
                        long taskId = selectedTaskIds[0];
                        downloadedListFragment.presenterHolder.getPresenter().onBatchInfo(taskId);
                    } else if (selectedTaskIds.length > 1) {
                        // This sheet receives the ids through its constructor, not through a
                        // Bundle of arguments.
                        DownloadedListFragment.MultiTaskBottomBarFragment multiTaskBottomBarFragment = new DownloadedListFragment.MultiTaskBottomBarFragment(selectedTaskIds);
                        String bottomBarMoreMultiTaskFragment = "BottomBarMoreMultiTaskFragment";
                        downloadedListFragment.showDialog(multiTaskBottomBarFragment, bottomBarMoreMultiTaskFragment);
                    }
                } else {
                    // With any other albumId, the selection size is not checked. The album id and
                    // the full id array, even an empty one, are passed as arguments under
                    // "args_album_id" and "args_selected_task_ids".
                    Bundle arguments = new Bundle();
                    arguments.putLong("args_album_id", albumId);
                    arguments.putLongArray("args_selected_task_ids", selectedTaskIds);
                    DownloadedListFragment.MoreInAlbumBottomBarFragment moreInAlbumBottomBarFragment = new DownloadedListFragment.MoreInAlbumBottomBarFragment();
                    moreInAlbumBottomBarFragment.setArguments(arguments);
                    String bottomBarMoreInAlbumFragment = "BottomBarMoreInAlbumFragment";
                    downloadedListFragment.showDialog(moreInAlbumBottomBarFragment, bottomBarMoreInAlbumFragment);
                }
                return;
            default:
                ((CastImageActivity) this.target).adapter.getClass();
                throw null;
        }
    }
}
