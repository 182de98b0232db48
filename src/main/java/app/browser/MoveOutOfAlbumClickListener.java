/*
 * Moves the selected items out of their album in response to a click. Two independent branches may
 * each run, one for a parent DownloadedListFragment and one for a hosting AlbumActivity; each
 * shows a progress dialog sized to the selection and then starts the presenter's batch call with
 * -1 as its last argument.
 */
package app.browser;

import android.os.Bundle;
import android.view.View;

import analytics.Analytics;
import app.ui.dialog.ChangeAlbumProgressDialog;

import com.drasavik.main.ui.activity.AlbumActivity;

public final class MoveOutOfAlbumClickListener implements View.OnClickListener {
    public final DownloadedListFragment ownerFragment;
    public final long[] selectedIds;

    public MoveOutOfAlbumClickListener(DownloadedListFragment ownerFragment, long[] selectedIds) {
        this.ownerFragment = ownerFragment;
        this.selectedIds = selectedIds;
    }

    @Override
    public final void onClick(View view) {
        long[] selectedIds = this.selectedIds;
        DownloadedListFragment ownerFragment = this.ownerFragment;
        if (ownerFragment.getParentFragment() instanceof DownloadedListFragment) {
            DownloadedListFragment parentFragment = (DownloadedListFragment) ownerFragment.getParentFragment();
            if (!parentFragment.isInactive()) {
                // The selection length becomes the dialog's total, so three selected ids show a
                // total of 3.
                int totalCount = selectedIds.length;
                if (!parentFragment.isInactive()) {
                    ChangeAlbumProgressDialog dialog = new ChangeAlbumProgressDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("arguments_key_total_count", totalCount);
                    bundle.putInt("args_key_change_album_type", androidx.datastore.preferences.protobuf.w_2.a(3));
                    dialog.setArguments(bundle);
                    parentFragment.showDialog(dialog, "ChangeAlbumDialogFragment");
                }
                parentFragment.presenterHolder.getPresenter().onBatchRange(selectedIds, parentFragment.albumId, -1L);
            }
            // Logged whenever the parent type matches, even when the parent is inactive and
            // nothing was moved.
            Analytics.getInstance().logEvent("click_move_out_of_album", null);
        }
        if (ownerFragment.getActivity() instanceof AlbumActivity) {
            AlbumActivity albumActivity = (AlbumActivity) ownerFragment.getActivity();
            int totalCount = selectedIds.length;
            // Once the activity's state is saved the dialog is skipped, but the presenter call
            // below still runs.
            if (!albumActivity.stateSaved) {
                ChangeAlbumProgressDialog dialog = new ChangeAlbumProgressDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("arguments_key_total_count", totalCount);
                bundle.putInt("args_key_change_album_type", androidx.datastore.preferences.protobuf.w_2.a(3));
                dialog.setArguments(bundle);
                albumActivity.showDialogFragment(dialog, "ChangeAlbumDialogFragment");
            }
            // This branch calls onProgressRange rather than onBatchRange, on the activity's own
            // presenter and album id.
            albumActivity.presenterHolder.getPresenter().onProgressRange(selectedIds, albumActivity.albumId, -1L);
        }
    }
}
