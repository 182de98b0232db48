/*
 * Presenter for the downloaded-video player dialog. onViewAttached stores the controller and
 * builds a ResultDispatcher around onTasksLoaded. showFileList queues each play request together
 * with that dispatcher, and onTasksLoaded picks the start row and hands the cursor to the view.
 * Copies report through progressListener, and moves between download directories report through
 * mergeListener. Only the copy task is kept in a field, so it is the only work onViewDetached
 * cancels. Other actions go to background runnables, or to the controller's executor for removal.
 */
package com.drasavik.main.ui.presenter;

import android.os.Bundle;

import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.module.AppExecutors;
import app.module.AsyncTaskHelper;
import app.config.RemoteConfig;
import app.download.view.DialogView;
import app.download.view.FileListView;
import app.controller.DownloadPaths;
import app.download.DownloadedTaskController;
import app.download.RemoveTasksRunnable;
import app.zenriza.ResultDispatcher;
import download.cursor.DownloadedTaskCursor;
import app.mvp.BasePresenter;
import playback.PlayRequest;
import app.download.task.PlayDownloadedTaskRunnable;
import app.download.task.PlayerCompleteCallback;
import app.download.task.ShareDownloadedTaskRunnable;
import app.task.CopyDownloadsTask;
import app.task.MoveFilesTask;
import app.task.TransferListener;

import com.ironsource.fk_2;
import com.drasavik.main.service.SyncToSystemAlbumWorker;

import java.io.File;

public class DownloadTaskVideoPlayPresenter extends BasePresenter<DialogView> implements FileListView {

    /**
     * Set in onViewAttached; onFileOpened and onFileRemoved use it without checking, so they
     * depend on attach having run.
     */
    public DownloadedTaskController taskManager;
    /**
     * Recreated on every attach, bound to this presenter's onTasksLoaded.
     */
    public ResultDispatcher fileMerger;
    /**
     * Holds only the most recent copy; a new batch overwrites the reference, so onViewDetached can
     * cancel only the latest one.
     */
    public CopyDownloadsTask downloadTask;

    /**
     * Listener for MoveFilesTask runs started by updateFileRange; it forwards the total size,
     * byte-level progress and final counts, and drops them once no view is attached.
     */
    public final TransferListener mergeListener = new TransferListener() {
        @Override
        public void onTotal(long totalSize) {
            DialogView mView = (DialogView) DownloadTaskVideoPlayPresenter.this.view;
            if (mView == null) return;
            mView.onDialogDone(totalSize);
        }

        @Override
        public void onProgress(long currentSize, long totalSize, long progressPercent, long speedKBPerSec) {
            DialogView mView = (DialogView) DownloadTaskVideoPlayPresenter.this.view;
            if (mView == null) return;
            mView.updateDialogBytes(currentSize, totalSize, progressPercent, speedKBPerSec);
        }

        @Override
        public void onDone(int totalCount, int successCount, int failCount, long fileSize) {
            DialogView mView = (DialogView) DownloadTaskVideoPlayPresenter.this.view;
            if (mView == null) return;
            mView.updateDialogProgress(totalCount, successCount, failCount, fileSize);
        }
    };
    /**
     * Copy listener for onFilesBatch. Per-item progress is ignored, and the end of a batch queues
     * the album sync worker before the view gets the counts.
     */
    public final CopyDownloadsTask.CopyTaskListener progressListener = new CopyDownloadsTask.CopyTaskListener() {

        @Override
        public void onStart(int totalCount) {
            DialogView mView = (DialogView) DownloadTaskVideoPlayPresenter.this.view;
            if (mView == null) return;
            mView.onDialogAction(totalCount);
        }

        @Override
        public void onProgress(float percent, float speedPerSec, float speedKBPerSec, int mergeCompletionPercent) {
        }

        @Override
        public void onFinish(int totalCount, int successCount, int failCount) {
            DialogView mView = (DialogView) DownloadTaskVideoPlayPresenter.this.view;
            if (mView == null) return;
            WorkManager.getInstance(mView.getContext()).enqueue(new OneTimeWorkRequest.Builder(SyncToSystemAlbumWorker.class).build());
            mView.updateDialogCounts(totalCount, successCount, failCount);
        }

    };

    @Override
    public void onViewDetached() {
        if (downloadTask != null) {
            // AsyncTask.cancel(true) may interrupt the worker thread; a cancelled task delivers
            // onCancelled instead of onPostExecute.
            downloadTask.cancel(true);
        }
    }

    @Override
    public void onViewAttached(DialogView view) {
        taskManager = DownloadedTaskController.getInstance(view.getContext());
        // The method reference ties every dispatched result back to onTasksLoaded on this
        // presenter instance.
        fileMerger = new ResultDispatcher(this::onTasksLoaded);
    }

    /**
     * The downloads to play were read: the player gets them, starting at the requested position,
     * or at the task the screen was opened for when no position was asked for.
     */
    public void onTasksLoaded(DownloadedTaskCursor cursor, Bundle extras, int position) {
        DialogView mView = (DialogView) this.view;
        // When the view has gone, the cursor is closed here because nothing else will read it;
        // otherwise it is handed on to the view below.
        if (mView == null) {
            cursor.close();
            return;
        }
        // A missing Bundle or missing key yields 0, which turns off the search below.
        long taskId = extras != null ? extras.getLong("task_id", 0L) : 0L;
        // The search runs only when no position was requested. For example, with position -1 and
        // task_id 57 at row 3, position becomes 3. If 57 is absent, position stays -1.
        if (position < 0 && taskId > 0) {
            // moveToPosition returns false past the last row, which ends the scan.
            for (int i = 0; cursor.moveToPosition(i); i++) {
                if (cursor.getId() == taskId) {
                    position = i;
                    break;
                }
            }
        }
        // Clamping to 0 keeps a negative position from reaching the view, so an unmatched id
        // starts playback at the first row.
        mView.showDialogWithState(cursor, extras, Math.max(position, 0));
    }

    @Override
    public void onFileNamed(long id, String fileName) {
        DialogView mView = (DialogView) this.view;
        if (mView == null) return;
        AppExecutors.backgroundExecutor.execute(new PlayDownloadedTaskRunnable(this, mView, id, fileName));
    }

    @Override
    public void showFileList(PlayRequest request) {
        if (this.view == null) return;

        // fileMerger travels with the request, which is how the loaded result reaches
        // onTasksLoaded.
        AppExecutors.serialExecutor.execute(new fk_2(2, fileMerger, request));
    }

    @Override
    public void onFilesBatch(long[] taskIds) {
        DialogView mView = (DialogView) this.view;
        if (mView != null) {
            downloadTask = new CopyDownloadsTask(mView.getContext(), taskIds);
            downloadTask.listener = progressListener;
            AsyncTaskHelper.execute(downloadTask);
        }
    }

    @Override
    public void onFileOpened(long id) {
        DialogView mView = (DialogView) this.view;
        if (mView == null) return;
        // The played download no longer counts as new.
        DownloadedTaskController controller = taskManager;
        // The controller is copied into a local so the lambda uses the instance present at this
        // moment, even if taskManager is reassigned later.
        AppExecutors.serialExecutor.execute(() -> controller.markOpened(id));
    }

    @Override
    public void onFileRemoved(long taskId) {
        DownloadedTaskController taskManager = this.taskManager;
        long[] taskIds = {taskId};
        PlayerCompleteCallback callback = new PlayerCompleteCallback(this);
        // Same removal path as the photo screen, but the result comes back through a
        // PlayerCompleteCallback bound to this presenter.
        taskManager.executor.execute(new RemoveTasksRunnable(taskManager, taskIds, callback));
    }

    @Override
    public void updateFileRange(long[] taskIds, int fromType, int toType) {
        DialogView mView = (DialogView) this.view;
        if (mView != null) {
            // Both type codes are resolved to directories; if either comes back null, nothing is
            // moved and no listener callback fires.
            File srcDir = DownloadPaths.getDownloadDirFile(fromType, mView.getContext());
            File destDir = DownloadPaths.getDownloadDirFile(toType, mView.getContext());
            if (srcDir != null && destDir != null) {
                MoveFilesTask task = new MoveFilesTask(mView.getContext(), taskIds, srcDir, destDir);
                task.listener = mergeListener;
                AsyncTaskHelper.execute(task);
            }
        }
    }

    @Override
    public void onFileSelected(long id) {
        DialogView mView = (DialogView) this.view;
        if (mView != null) {
            Context context = mView.getContext();
            // The remote flag defaults to false, so unless it is switched on remotely, selecting a
            // file does nothing here.
            boolean useWebUrlAsContentUrlEnabled = RemoteConfig.getInstance().getBoolean("vd", "UseWebUrlAsContentUrlEnabled", false);

            if (useWebUrlAsContentUrlEnabled) {
                AppExecutors.serialExecutor.execute(new ShareDownloadedTaskRunnable(context, id));
            }
        }
    }

}
