/*
 * Moves the items whose ids were given at construction into the album picked in a fragment result.
 * When the activity is not paused it first shows a progress dialog sized to the id count. It then
 * always hands the ids, the current album id and the picked album id to the presenter.
 */
package app.listener;

import android.os.Bundle;

import com.drasavik.main.ui.activity.AlbumActivity;

import app.ui.dialog.ChangeAlbumProgressDialog;

public final class AlbumSelectionResultListener implements androidx.fragment.app.FragmentResultListener {
    public final long[] selectedIds;
    public final AlbumActivity activity;

    public AlbumSelectionResultListener(AlbumActivity albumActivity, long[] ids) {
        this.activity = albumActivity;
        this.selectedIds = ids;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        // A missing key reads as 0, so a result without a picked album does nothing.
        long j = bundle.getLong("args_selected_album_id");
        if (j > 0) {
            long[] ids = this.selectedIds;
            int length = ids.length;
            AlbumActivity albumActivity = this.activity;
            // Only the dialog is skipped while paused; the presenter call below still runs.
            if (!albumActivity.paused) {
                ChangeAlbumProgressDialog changeAlbumProgressDialog = new ChangeAlbumProgressDialog();
                Bundle bundle2 = new Bundle();
                // The dialog total is the number of ids, e.g. three selected items give a total of
                // 3.
                bundle2.putInt("arguments_key_total_count", length);
                bundle2.putInt("args_key_change_album_type", androidx.datastore.preferences.protobuf.w_2.a(2));
                changeAlbumProgressDialog.setArguments(bundle2);
                albumActivity.showDialogFragment(changeAlbumProgressDialog, "ChangeAlbumDialogFragment");
            }
            albumActivity.presenterHolder.getPresenter().onProgressRange(ids, albumActivity.albumId, j);
        }
    }
}
