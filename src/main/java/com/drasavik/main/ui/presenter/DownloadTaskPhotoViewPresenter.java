/*
 * Presenter for a completed-download photo screen that turns view actions, each identified by a
 * task id, into background work. All handlers except onCompletedPlay first confirm a view is
 * attached, then pass the id to a dedicated runnable on AppExecutors.backgroundExecutor.
 * onCompletedPlay instead uses the DownloadedTaskController stored by onViewAttached and its own
 * executor, so attach must come first. Batch copies run as CopyDownloadsTask and report through
 * the shared progressListener, which forwards counts to the view and queues a one-time
 * SyncToSystemAlbumWorker when a batch ends.
 */
package com.drasavik.main.ui.presenter;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.drasavik.main.service.SyncToSystemAlbumWorker;

import app.module.AppExecutors;
import app.module.AsyncTaskHelper;
import app.download.view.CompletedTaskView;
import app.download.view.CompletedView;
import app.download.DownloadedTaskController;
import app.download.RemoveTasksRunnable;
import app.mvp.BasePresenter;
import app.mvp.view.BaseView;
import photo.RemovePhotoRunnable;
import app.download.task.DownloadTaskPhotoViewCompleteListener;
import app.download.task.DownloadTaskPhotoViewDataRunnable;
import app.download.task.DownloadTaskPhotoViewPresenterRunnable;
import app.download.task.DownloadTaskPhotoViewStateRunnable;
import app.download.task.DownloadedTaskDataLoader;
import app.download.task.DownloadedTaskDataPoster;
import app.download.task.LoadDownloadedTaskRunnable;
import app.download.task.PhotoViewRefreshRunnable;
import app.download.task.TaskFileCollector;
import runnable.UpdateNameRunnable;
import app.task.CopyDownloadsTask;

import app.eventbus.EventBus;

public class DownloadTaskPhotoViewPresenter extends BasePresenter<CompletedTaskView>
        implements CompletedView {

    /**
     * Set by onViewAttached from the context-scoped controller and null until then;
     * onCompletedPlay reads it without a check.
     */
    public DownloadedTaskController taskManager;
    /**
     * One listener serves every batch copy this presenter starts. It re-reads the presenter's
     * current view on each callback, so a copy that outlives the screen stops reporting instead of
     * touching a stale view. Per-item progress is ignored.
     */
    public final CopyDownloadsTask.CopyTaskListener progressListener = new CopyDownloadsTask.CopyTaskListener() {
        @Override
        public void onStart(int totalCount) {
            CompletedTaskView mView = (CompletedTaskView) DownloadTaskPhotoViewPresenter.this.view;
            if (mView == null) return;
            mView.onCompletedCount(totalCount);
        }

        @Override
        public void onProgress(float percent, float speedPerSec, float speedKBPerSec, int currentIndex) {
        }

        @Override
        public void onFinish(int totalCount, int successCount, int failedCount) {
            CompletedTaskView mView = (CompletedTaskView) DownloadTaskPhotoViewPresenter.this.view;
            if (mView == null) return;
            // The worker is queued through WorkManager whenever a batch finishes, even when
            // failedCount is above zero, before the view gets the final counts.
            WorkManager.getInstance(mView.getContext()).enqueue(new OneTimeWorkRequest.Builder(SyncToSystemAlbumWorker.class).build());
            mView.updateCompletedCounts(totalCount, successCount, failedCount);
        }
    };

    @Override
    public void onCompletedOpen(long taskId) {
        // The view is only checked here and not passed on; the runnable receives the presenter and
        // reads what it needs from it when it runs.
        if ((CompletedTaskView) this.view != null) {
            AppExecutors.backgroundExecutor.execute(new DownloadTaskPhotoViewDataRunnable(this, taskId));
        }
    }

    @Override
    public void onViewDetached() {
        // Unregistering only while registered makes repeated detach calls do nothing after the
        // first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewAttached(CompletedTaskView view) {
        taskManager = DownloadedTaskController.getInstance(view.getContext());
    }

    @Override
    public void onCompletedNamed(long taskId, String srcPath) {
        CompletedTaskView mView = (CompletedTaskView) this.view;
        if (mView == null) return;
        // The view captured here goes to the runnable along with the presenter, so the runnable
        // works with this view even if the presenter detaches meanwhile.
        AppExecutors.backgroundExecutor.execute(new UpdateNameRunnable(this, mView, taskId, srcPath));
    }

    @Override
    public void onCompletedBatch(long[] taskIds) {
        CompletedTaskView mView = (CompletedTaskView) this.view;
        if (mView != null) {
            // Each batch gets a fresh task that is kept in no field, so this presenter cannot
            // cancel it afterwards.
            CopyDownloadsTask copyTask = new CopyDownloadsTask(mView.getContext(), taskIds);
            copyTask.listener = progressListener;
            AsyncTaskHelper.execute(copyTask);
        }
    }

    @Override
    public void onCompletedShare(long id) {
        if ((CompletedTaskView) this.view != null) {
            AppExecutors.backgroundExecutor.execute(new DownloadTaskPhotoViewPresenterRunnable(this, id));
        }
    }

    @Override
    public void onCompletedDelete(long id) {
        if ((CompletedTaskView) this.view != null) {
            AppExecutors.backgroundExecutor.execute(new DownloadTaskPhotoViewStateRunnable(this, id));
        }
    }

    @Override
    public void onCompletedRename(long id) {
        CompletedTaskView mView = (CompletedTaskView) this.view;
        if (mView == null) return;
        // This runnable receives the view but not the presenter.
        AppExecutors.backgroundExecutor.execute(new PhotoViewRefreshRunnable(mView, id));
    }

    @Override
    public void onCompletedMove(long id) {
        if ((CompletedTaskView) this.view != null) {
            AppExecutors.backgroundExecutor.execute(new LoadDownloadedTaskRunnable(this, id));
        }
    }

    @Override
    public void onCompletedPlay(long taskId) {
        // No view check is made, so onViewAttached must already have set taskManager or this
        // dereference fails.
        DownloadedTaskController taskManager = this.taskManager;
        // Removal works on an array of ids, so the single id is wrapped; for example, taskId 42
        // becomes {42}.
        long[] taskIds = {taskId};
        DownloadTaskPhotoViewCompleteListener listener = new DownloadTaskPhotoViewCompleteListener(this);
        // Runs on the controller's own executor rather than the shared background one, and the
        // outcome returns through a DownloadTaskPhotoViewCompleteListener bound to this presenter.
        taskManager.executor.execute(new RemoveTasksRunnable(taskManager, taskIds, listener));
    }

    @Override
    public void onCompletedOpenFolder(long id) {
        if ((CompletedTaskView) this.view != null) {
            AppExecutors.backgroundExecutor.execute(new DownloadedTaskDataLoader(this, id));
        }
    }

    @Override
    public void onCompletedInfo(long id) {
        if ((CompletedTaskView) this.view != null) {
            AppExecutors.backgroundExecutor.execute(new DownloadedTaskDataPoster(this, id));
        }
    }

    @Override
    public void onCompletedFavorite(long id) {
        CompletedTaskView mView = (CompletedTaskView) this.view;
        if (mView == null) return;
        // Both the presenter and the captured view go to the collector.
        AppExecutors.backgroundExecutor.execute(new TaskFileCollector(this, id, mView));
    }

    @Override
    public void onCompletedRemove(long id) {
        if ((CompletedTaskView) this.view != null) {
            AppExecutors.backgroundExecutor.execute(new RemovePhotoRunnable(this, id));
        }
    }
}
