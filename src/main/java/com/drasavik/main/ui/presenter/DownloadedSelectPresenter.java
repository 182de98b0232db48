/*
 * Runs one DownloadedListPresenter.LoadTask for a selection screen and hands its result to a
 * FeedbackActionHandler; each onRefresh replaces loadTask, and detaching cancels it only while
 * RUNNING.
 */
package com.drasavik.main.ui.presenter;

import android.os.AsyncTask;

import app.download.view.LinkView;
import app.download.view.RefreshView;
import app.controller.AlbumController;
import app.download.DownloadedTaskController;
import app.video.FeedbackActionHandler;
import app.mvp.BasePresenter;

public class DownloadedSelectPresenter extends BasePresenter<LinkView> implements RefreshView {
    public DownloadedListPresenter.LoadTask loadTask;

    @Override
    public final void onViewDetached() {
        DownloadedListPresenter.LoadTask task = this.loadTask;
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            this.loadTask.cancel(true);
        }
    }

    @Override
    public final void onRefresh() {
        LinkView LinkView = (LinkView) view;
        if (LinkView == null) {
            return;
        }

        // The request keeps its defaults, taskId 0 and no filter, so LoadTask skips every special
        // id and the album lookup and ends in getTask(0).
        DownloadedListPresenter.TaskRequest request = new DownloadedListPresenter.TaskRequest();

        DownloadedListPresenter.LoadTask task = new DownloadedListPresenter.LoadTask(request,
                DownloadedTaskController.getInstance(LinkView.getContext()),
                AlbumController.getInstance(LinkView.getContext()));
        this.loadTask = task;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        // load
        this.loadTask.callback = new FeedbackActionHandler(this);
    }
}
