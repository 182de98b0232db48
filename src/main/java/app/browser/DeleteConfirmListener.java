/*
 * Acts on the delete-confirmation result for a captured selection. When the bundle reports
 * confirmed, it passes the selected ids to the presenter's onBatchExport and leaves edit mode.
 */
package app.browser;

import android.os.Bundle;


import app.module.Logger;

public final class DeleteConfirmListener implements androidx.fragment.app.FragmentResultListener {
    public final DownloadedListFragment fragment;
    public final long[] selectionArray;

    public DeleteConfirmListener(DownloadedListFragment downloadedListFragment, long[] selectionArray) {
        this.fragment = downloadedListFragment;
        this.selectionArray = selectionArray;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        Logger logger = DownloadedListFragment.LOG;
        // A missing key reads as false. In that case nothing is sent and the fragment stays in
        // edit mode.
        if (bundle.getBoolean("bundle_key_delete_confirmed", false)) {
            DownloadedListFragment downloadedListFragment = this.fragment;
            downloadedListFragment.presenterHolder.get().onBatchExport(this.selectionArray);
            downloadedListFragment.updateEditMode(false);
        }
    }
}
