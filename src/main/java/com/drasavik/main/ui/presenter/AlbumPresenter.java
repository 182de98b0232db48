/*
 * Presenter that turns callbacks from a SelectionView into work on AppExecutors.defaultExecutor.
 * Each handler first reads the attached view and returns silently when there is none. It then
 * builds one runnable from its arguments and the presenter itself and hands it to the executor, so
 * each call returns before the work is done. onViewAttached fetches the AlbumController for the
 * view's context, and its cast throws unless the attached view is a SelectionView.
 */
package com.drasavik.main.ui.presenter;

import app.controller.AlbumController;
import app.download.DownloadedTaskController;
import app.download.task.AlbumLoadRunnable;
import app.download.task.MoveAlbumItemsRunnable;
import app.download.task.RenameAlbumRunnable;
import app.download.task.UpdateAlbumNameRunnable;
import app.download.task.UpdateAlbumSortRunnable;
import app.download.view.SelectionView;
import app.download.view.TaskStatusView;
import app.module.AppExecutors;
import app.mvp.BasePresenter;
import app.mvp.view.BaseView;

import com.vungle.ads.a_2;

public class AlbumPresenter extends BasePresenter implements TaskStatusView {

    /**
     * Set on each view attach from the attached view's context; null until the first attach.
     */
    public AlbumController database;

    @Override
    public void onViewAttached(BaseView view) {
        database = AlbumController.getInstance(((SelectionView) view).getContext());
    }

    /**
     * Gives MoveAlbumItemsRunnable the target ids, the source album oldAlbumId and the destination
     * albumId, plus the DownloadedTaskController for the view's context.
     */
    @Override
    public void onProgressRange(long[] targetIds, long oldAlbumId, long albumId) {
        SelectionView view = (SelectionView) this.view;
        if (view == null) {
            return;
        }
        DownloadedTaskController repo = DownloadedTaskController.getInstance(view.getContext());
        MoveAlbumItemsRunnable runnable = new MoveAlbumItemsRunnable(this, oldAlbumId, repo,
                targetIds, albumId);
        AppExecutors.defaultExecutor.execute(runnable);
    }

    @Override
    public void onTaskPaused(long taskId) {
        SelectionView view = (SelectionView) this.view;
        if (view == null) {
            return;
        }
        AlbumLoadRunnable runnable = new AlbumLoadRunnable(this, taskId);
        AppExecutors.defaultExecutor.execute(runnable);
    }

    @Override
    public void onTasksRemoved(long[] keys, long oldAlbumId) {
        SelectionView view = (SelectionView) this.view;
        if (view == null) {
            return;
        }
        // Looks the controller up again from the current view's context rather than reading the
        // database field.
        AlbumController albums = AlbumController.getInstance(view.getContext());
        a_2 runnable = new a_2(this, albums,
                oldAlbumId, keys);
        AppExecutors.defaultExecutor.execute(runnable);
    }

    @Override
    public void onSpeedChanged(int newValue, long taskId) {
        SelectionView view = (SelectionView) this.view;
        if (view == null) {
            return;
        }
        UpdateAlbumSortRunnable runnable = new UpdateAlbumSortRunnable(this, taskId, newValue);
        AppExecutors.defaultExecutor.execute(runnable);
    }

    @Override
    public void onTaskFailed(long taskId, String newTaskName) {
        SelectionView view = (SelectionView) this.view;
        if (view == null) {
            return;
        }
        // Only this handler also passes the view itself to its runnable.
        RenameAlbumRunnable runnable = new RenameAlbumRunnable(this, taskId, newTaskName, view);
        AppExecutors.defaultExecutor.execute(runnable);
    }

    @Override
    public void onTaskNamed(long taskId, String newTaskName) {
        SelectionView view = (SelectionView) this.view;
        if (view == null) {
            return;
        }
        UpdateAlbumNameRunnable runnable = new UpdateAlbumNameRunnable(this, taskId, newTaskName);
        AppExecutors.defaultExecutor.execute(runnable);
    }
}
