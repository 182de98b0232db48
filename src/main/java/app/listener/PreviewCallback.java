/*
 * Connects the rename dialog to the video preview screen for a single downloaded task. A confirmed
 * name goes, with that task's id, to the presenter's onMarkNamed. Both the rename path and the
 * cancel path then dismiss the dialog.
 */
package app.listener;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import app.module.Logger;
import app.ui.dialog.RenameFileDialogFragment;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;

public final class PreviewCallback implements RenameFileDialogFragment.Callback {
    public final DownloadTaskVideoPreviewActivity activity;
    public final DownloadedTaskData taskDataList;

    public PreviewCallback(DownloadTaskVideoPreviewActivity activity, DownloadedTaskData dataList) {
        this.activity = activity;
        this.taskDataList = dataList;
    }

    @Override
    public final void onRenamed(String str) {
        DownloadedTaskData taskData = this.taskDataList;
        long id = taskData.taskId;
        Logger logger = DownloadTaskVideoPreviewActivity.LOG;
        DownloadTaskVideoPreviewActivity activity = this.activity;
        // The id comes from the data given at construction, so the callback always renames the
        // task it was created for.
        activity.presenterHolder.getPresenter().onMarkNamed(id, str);
        activity.dismissRenameDialog();
    }

    @Override
    public final void onCancelled() {
        Logger logger = DownloadTaskVideoPreviewActivity.LOG;
        DownloadTaskVideoPreviewActivity activity = this.activity;
        activity.dismissRenameDialog();
    }
}
