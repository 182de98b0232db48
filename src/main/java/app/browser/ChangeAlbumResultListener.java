/*
 * Receives the album picked in a fragment-result dialog and applies it to a captured array of item
 * ids. It shows a progress dialog sized to the selection. It then passes the selection, the
 * fragment's current albumId and the picked id to the presenter's onBatchRange.
 */
package app.browser;

import android.os.Bundle;


import app.module.Logger;
import app.ui.dialog.ChangeAlbumProgressDialog;

public final class ChangeAlbumResultListener implements androidx.fragment.app.FragmentResultListener {
    public final DownloadedListFragment fragment;
    public final long[] selectionArray;
    public final int selectionType;

    public ChangeAlbumResultListener(DownloadedListFragment downloadedListFragment, long[] selectionArray, int i) {
        this.fragment = downloadedListFragment;
        this.selectionArray = selectionArray;
        this.selectionType = i;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        Logger logger = DownloadedListFragment.LOG;
        long j = bundle.getLong("args_selected_album_id");
        // Bundle.getLong returns 0 for an absent key, so a result without an id does nothing. Only
        // a positive id goes on.
        if (j > 0) {
            long[] selection = this.selectionArray;
            int length = selection.length;
            DownloadedListFragment downloadedListFragment = this.fragment;
            // The progress dialog is shown only while the fragment is active, but the presenter
            // call below runs either way.
            if (!downloadedListFragment.isInactive()) {
                ChangeAlbumProgressDialog changeAlbumProgressDialog = new ChangeAlbumProgressDialog();
                Bundle bundle2 = new Bundle();
                // The total is the number of captured ids. For example, three selected ids give a
                // total of 3.
                bundle2.putInt("arguments_key_total_count", length);
                bundle2.putInt("args_key_change_album_type", androidx.datastore.preferences.protobuf.w_2.a(this.selectionType));
                changeAlbumProgressDialog.setArguments(bundle2);
                downloadedListFragment.showDialog(changeAlbumProgressDialog, "ChangeAlbumDialogFragment");
            }
            downloadedListFragment.presenterHolder.get().onBatchRange(selection, downloadedListFragment.albumId, j);
        }
    }
}
