/*
 * Handles the answer from a delete confirmation dialog. When the bundle's confirm flag is true, it
 * copies the adapter's selected ids into a long array, asks the presenter's task view to delete
 * those tasks, and then leaves edit mode. A false or missing flag changes nothing.
 */
package app.browser;

import android.os.Bundle;

import nativead.SelectableNativeAdAdapter;
import app.download.view.DownloadingTaskView;



/**
 * The delete confirmation of a DownloadingListFragment's selection.
 */
public final class DeleteConfirmResultListener implements androidx.fragment.app.FragmentResultListener {

    public final Object target;

    public DeleteConfirmResultListener(Object target) {
        this.target = target;
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        // The target is cast without a check, so it must be a DownloadingListFragment or a
        // ClassCastException is thrown.
        DownloadingListFragment downloadingListFragment = (DownloadingListFragment) this.target;
        if (bundle.getBoolean("bundle_key_delete_confirmed", false)) {
            DownloadingTaskView taskView = downloadingListFragment.presenterHolder.getPresenter();
            SelectableNativeAdAdapter adapter = downloadingListFragment.adapter;
            // Copy the selected ids into a primitive array
            Long[] selectedIds = (Long[]) adapter.selectedIds.toArray(new Long[0]);
            long[] ids = new long[selectedIds.length];
            // Each Long is unboxed here, so a null entry in the selection would throw
            // NullPointerException.
            for (int i = 0; i < selectedIds.length; i++) {
                ids[i] = selectedIds[i];
            }
            taskView.deleteTasks(ids);
            // Edit mode is turned off only after the delete request has been handed to the
            // presenter.
            downloadingListFragment.setEditMode(false);
        }
    }

}
