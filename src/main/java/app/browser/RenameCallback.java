/*
 * Receives the outcome of a rename dialog for one downloaded task and relays it to the
 * DownloadedListFragment that opened it. A new name goes to the presenter, and both outcomes close
 * the dialog.
 */
package app.browser;

import com.drasavik.main.business.download.model.DownloadedTaskData;

import app.module.Logger;
import app.ui.dialog.RenameFileDialogFragment;

public final class RenameCallback implements RenameFileDialogFragment.Callback {
    public final DownloadedListFragment fragment;
    public final DownloadedTaskData task;

    public RenameCallback(DownloadedListFragment downloadedListFragment, DownloadedTaskData downloadedTaskData) {
        this.fragment = downloadedListFragment;
        this.task = downloadedTaskData;
    }

    @Override // app.ui.dialog.RenameFileDialogFragment.Callback
    public final void onRenamed(String str) {
        // The task id captured at construction, not the dialog, tells onBatchNamed which item the
        // entered string applies to.
        long j = this.task.taskId;
        Logger logger = DownloadedListFragment.LOG;
        DownloadedListFragment downloadedListFragment = this.fragment;
        downloadedListFragment.presenterHolder.getPresenter().onBatchNamed(j, str);
        downloadedListFragment.dismissRenameDialog();
    }

    @Override // app.ui.dialog.RenameFileDialogFragment.Callback
    public final void onCancelled() {
        Logger logger = DownloadedListFragment.LOG;
        // Cancelling leaves the presenter untouched and only dismisses the dialog.
        this.fragment.dismissRenameDialog();
    }
}
