/*
 * Runnable that dispatches on a type code, with a target and a data object fixed at construction.
 * Type 0 clears a DownloadedListFragment's album and filters, logs the task id and calls its
 * presenter's onBatchPair. Every other type casts the target to DownloadTaskVideoPreviewPresenter
 * and passes the DownloadedTaskData to onItemDelete on the presenter's view.
 */
package app.browser;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskVideoPreviewPresenter;

import model.FilterState;
import app.download.view.TaskItemView;
import app.media2.LogHelper;
import app.module.Logger;
import app.mvp.BasePresenter;
import app.ui.dialog.ImageVideoSelectDialogFragment;

public final class TaskActionRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object data;

    public TaskActionRunnable(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.data = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Object target = this.target;
                ImageVideoSelectDialogFragment.TimestampHolder timestampHolder = (ImageVideoSelectDialogFragment.TimestampHolder) this.data;
                DownloadedListFragment downloadedListFragment = (DownloadedListFragment) target;
                // albumId is set to -1 before the presenter call, so onBatchPair always receives
                // -1 as its album argument.
                downloadedListFragment.albumId = -1L;
                FilterState filterState = downloadedListFragment.filterState;
                // Clearing the name and sources and setting both enums to All removes every filter
                // before the presenter call.
                filterState.fileName = null;
                filterState.sources = null;
                filterState.fileType = FilterState.FileType.All;
                filterState.checkStatus = FilterState.CheckStatus.All;
                Logger logger = DownloadedListFragment.LOG;
                StringBuilder builder = new StringBuilder("taskId = ");
                // The task id is read from the holder's timestamp field.
                long taskId = timestampHolder.timestamp;
                LogHelper.append(builder, taskId, logger);
                downloadedListFragment.presenterHolder.getPresenter().onBatchPair(downloadedListFragment.albumId, taskId);
                return;

            default:
                BasePresenter presenter = (DownloadTaskVideoPreviewPresenter) this.target;
                DownloadedTaskData downloadedTaskData = (DownloadedTaskData) this.data;
                TaskItemView taskItemView = (TaskItemView) presenter.view;
                // When the presenter has no view, the delete call is skipped.
                if (taskItemView != null) {
                    taskItemView.onItemDelete(downloadedTaskData);
                    return;
                }
                return;

        }
    }
}
