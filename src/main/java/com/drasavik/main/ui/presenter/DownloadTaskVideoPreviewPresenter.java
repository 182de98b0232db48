/*
 * Presenter for download preview items that maps each mark action to background work keyed by task
 * id. Most handlers check for a view and then pass the id to a runnable on
 * AppExecutors.backgroundExecutor. Removal goes through the controller's own executor with a
 * PositionCallback. onPrimaryTitleAction does its work inline: it reads the task on a background
 * thread, posts the result to the main thread, and checks the view again there. onViewAttached
 * must run before removal or title actions, since both read the controller it stores.
 */
package com.drasavik.main.ui.presenter;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.module.AppExecutors;
import app.module.AsyncTaskHelper;
import app.download.view.MarkView;
import app.download.view.TaskItemView;
import app.download.DownloadedTaskController;
import app.download.RemoveTasksRunnable;
import app.mvp.BasePresenter;
import app.mvp.view.BaseView;
import app.player.PositionCallback;
import app.download.task.CollectPreviewFilesRunnable;
import app.download.task.DispatchRunnable;
import app.download.task.DownloadTaskDataLoader;
import app.download.task.LoadPreviewDataRunnable;
import app.download.task.LoadPreviewDataRunnable2;
import app.download.task.LoadPreviewTaskDataRunnable;
import app.download.task.LoadTaskDataForUiRunnable;
import app.download.task.NotifyTaskDataRunnable;
import app.download.task.ShowSaveDialogRunnable;
import app.task.CopyDownloadsTask;

import com.drasavik.main.service.SyncToSystemAlbumWorker;

public class DownloadTaskVideoPreviewPresenter extends BasePresenter<TaskItemView> implements MarkView {
    /**
     * Set in onViewAttached; onMarkRemove and onPrimaryTitleAction read it.
     */
    public DownloadedTaskController taskManager;
    /**
     * Shared by every batch copy from onMarkBatch; it re-reads the view on each callback, ignores
     * per-item progress, and queues the album sync worker when a batch ends.
     */
    public final CopyDownloadsTask.CopyTaskListener progressListener = new CopyDownloadsTask.CopyTaskListener() {
        @Override
        public void onStart(int totalCount) {
            TaskItemView mView = (TaskItemView) DownloadTaskVideoPreviewPresenter.this.view;
            if (mView == null) return;
            mView.onItemCount(totalCount);
        }

        @Override
        public void onProgress(float percent, float speedPerSec, float speedKBPerSec, int currentIndex) {
        }

        @Override
        public void onFinish(int totalCount, int successCount, int failedCount) {
            TaskItemView mView = (TaskItemView) DownloadTaskVideoPreviewPresenter.this.view;
            if (mView == null) return;
            WorkManager.getInstance(mView.getContext()).enqueue(new OneTimeWorkRequest.Builder(SyncToSystemAlbumWorker.class).build());
            mView.updateItemCounts(totalCount, successCount, failedCount);
        }
    };
    @Override
    public void onMarkChecked(long id) {
        if ((TaskItemView) this.view != null) {
            AppExecutors.backgroundExecutor.execute(new LoadTaskDataForUiRunnable(this, id));
        }
    }

    @Override
    public void onViewAttached(TaskItemView view) {
        taskManager = DownloadedTaskController.getInstance(view.getContext());
    }

    @Override
    public void onMarkNamed(long id, String path) {
        TaskItemView mView = (TaskItemView) this.view;
        if (mView == null) return;
        // The runnable receives both the presenter and the view captured here.
        AppExecutors.backgroundExecutor.execute(new ShowSaveDialogRunnable(this, mView, id, path));
    }

    @Override
    public void onMarkBatch(long[] taskIds) {
        TaskItemView view = (TaskItemView) this.view;
        if (view != null) {
            // A fresh task per batch, kept in no field, so it cannot be cancelled from this
            // presenter.
            CopyDownloadsTask copyTask = new CopyDownloadsTask(view.getContext(), taskIds);
            copyTask.listener = progressListener;
            AsyncTaskHelper.execute(copyTask);
        }
    }

    @Override
    public void onMarkUnchecked(long id) {
        if ((TaskItemView) this.view != null) {
            AppExecutors.backgroundExecutor.execute(new DownloadTaskDataLoader(this, id));
        }
    }

    @Override
    public void onMarkSelectAll(long id) {
        if ((TaskItemView) this.view != null) {
            AppExecutors.backgroundExecutor.execute(new NotifyTaskDataRunnable(this, id));
        }
    }

    @Override
    public void onMarkToggle(long id) {
        if ((TaskItemView) this.view != null) {
            AppExecutors.backgroundExecutor.execute(new DispatchRunnable(this, id, 0));
        }
    }

    @Override
    public void onMarkRemove(long id) {
        // This removal path checks for a view before touching taskManager.
        if ((TaskItemView) this.view == null) return;
        DownloadedTaskController taskManager = this.taskManager;
        // The single id is wrapped because removal takes an array of ids.
        long[] taskIds = {id};
        PositionCallback callback = new PositionCallback(this);
        // The outcome returns through a PositionCallback bound to this presenter, on the
        // controller's executor rather than the shared background one.
        taskManager.executor.execute(new RemoveTasksRunnable(taskManager, taskIds, callback));
    }

    @Override
    public void onMarkMove(long id) {
        if ((TaskItemView) this.view != null) {
            AppExecutors.backgroundExecutor.execute(new LoadPreviewDataRunnable2(this, id));
        }
    }

    @Override
    public void onMarkCopy(long id) {
        if ((TaskItemView) this.view != null) {
            AppExecutors.backgroundExecutor.execute(new LoadPreviewTaskDataRunnable(this, id));
        }
    }

    @Override
    public void onMarkExport(long id) {
        TaskItemView mView = (TaskItemView) this.view;
        if (mView == null) return;
        // The collector receives the presenter, the id and the view captured here.
        AppExecutors.backgroundExecutor.execute(new CollectPreviewFilesRunnable(this, id, mView));
    }

    @Override
    public void onMarkClear(long id) {
        if ((TaskItemView) this.view != null) {
            AppExecutors.backgroundExecutor.execute(new LoadPreviewDataRunnable(this, id));
        }
    }

    /** Loads the task off the main thread and hands it to the view, which returns its referrer. */
    @Override
    public void onPrimaryTitleAction(long id) {
        if ((TaskItemView) this.view == null) return;
        AppExecutors.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The database read happens on the background thread; task is null when no row
                // matches the id.
                final com.drasavik.main.business.download.model.DownloadedTaskData task = taskManager.database.getTask(id);
                // Only the delivery to the view is posted back through AppContext.
                app.module.AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view is read again at delivery time because it may have detached
                        // while the read ran.
                        TaskItemView view = (TaskItemView) DownloadTaskVideoPreviewPresenter.this.view;
                        // A detached view or a missing task ends the action silently.
                        if (view != null && task != null) {
                            view.onItemRename(task);
                        }
                    }
                });
            }
        });
    }
}
