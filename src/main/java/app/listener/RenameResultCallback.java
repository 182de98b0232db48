/*
 * Ends a rename dialog of DownloadTaskPhotoViewActivity. A confirmed name goes with the task id to
 * the presenter through onCompletedNamed, and both outcomes close the dialog through
 * dismissRenameDialog.
 */
package app.listener;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

import app.module.Logger;
import app.ui.dialog.RenameFileDialogFragment;

/**
 * Called when file rename is completed; updates task title in database.
 */
public final class RenameResultCallback implements RenameFileDialogFragment.Callback {

    private final DownloadTaskPhotoViewActivity activity;
    /**
     * The task is fixed when the callback is built, so the rename applies to that task even if the
     * viewer has moved to another one.
     */
    private final DownloadedTaskData task;

    public RenameResultCallback(DownloadTaskPhotoViewActivity activity, DownloadedTaskData task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void onRenamed(String newName) {
        long taskId = this.task.taskId;
        Logger logger = DownloadTaskPhotoViewActivity.logger;
        DownloadTaskPhotoViewActivity act = this.activity;
        act.presenterHolder.getPresenter().onCompletedNamed(taskId, newName);
        act.dismissRenameDialog();
    }

    @Override
    public final void onCancelled() {
        Logger logger = DownloadTaskPhotoViewActivity.logger;
        this.activity.dismissRenameDialog();
    }
}
