/*
 * Click handler with two actions chosen by an integer. Type 0 asks for confirmation before
 * deleting the selected downloaded tasks, and any other value makes the subtitle file sheet browse
 * from the external storage root.
 */
package app.browser;

import android.view.View;

import app.ui.dialog.DeleteTaskDialog;

public final class DeleteActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public DeleteActionClickListener(Object obj, int i) {
        this.actionType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionType;
        Object obj = this.target;
        switch (i) {
            case 0:
                DownloadedListFragment downloadedListFragment = (DownloadedListFragment) obj;
                // The selected ids are read at click time and handed to the confirm listener along
                // with the fragment.
                long[] selectedIds = downloadedListFragment.adapter.getSelectedIds();
                downloadedListFragment.showDialog(DeleteTaskDialog.newInstance(downloadedListFragment.requireContext()), "DeleteDownloadingTaskDialogFragment");
                // The listener is registered on the child fragment manager under the request key,
                // with the list fragment as lifecycle owner. A result set under that key is
                // therefore delivered only while that fragment is at least started.
                downloadedListFragment.getChildFragmentManager().setFragmentResultListener("request_key_delete_download_task", downloadedListFragment, new DeleteConfirmListener(downloadedListFragment, selectedIds));
                return;
            default:
                // The subtitle file sheet's "select file" row: the sheet browses the device storage
                // from its root.
                ((com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView) obj).browseDirectory(android.os.Environment.getExternalStorageDirectory());
                return;
        }
    }
}
