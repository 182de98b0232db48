/*
 * Applies the rename dialog's outcome for one downloaded item. A new name goes to the presenter
 * together with the item's task id, and then the dialog is dismissed. Cancelling only dismisses
 * the dialog.
 */
package app.zenriza;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

import app.module.Logger;
import app.ui.dialog.RenameFileDialogFragment;

public final class RenameDialogCallback implements RenameFileDialogFragment.Callback {
    public final DownloadTaskVideoPlayerActivity activity;
    public final DownloadedTaskData item;

    public RenameDialogCallback(DownloadTaskVideoPlayerActivity activity, DownloadedTaskData item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onRenamed(String newName) {
        long taskId = item.taskId;
        Logger logger = DownloadTaskVideoPlayerActivity.LOG;
        DownloadTaskVideoPlayerActivity downloadTaskVideoPlayerActivity = this.activity;
        // The presenter call comes first, and dismissRenameFileDialog follows it, so the name is
        // handed over before the dialog is closed.
        downloadTaskVideoPlayerActivity.presenterHolder.getPresenter().onFileNamed(taskId, newName);
        downloadTaskVideoPlayerActivity.dismissRenameFileDialog();
    }

    @Override
    public final void onCancelled() {
        Logger logger = DownloadTaskVideoPlayerActivity.LOG;
        this.activity.dismissRenameFileDialog();
    }
}
