/*
 * Does no reading of its own; the call reaches the list only while its view is attached.
 */
package app.download.task;

import app.download.view.DownloadTaskView;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

/**
 * The downloaded list scrolls to a task's row and marks it once found.
 */
public final class NotifyDownloadedItemRunnable implements Runnable {
    public final DownloadedListPresenter presenter;
    public final int position;
    public final long taskId;

    public NotifyDownloadedItemRunnable(DownloadedListPresenter presenter, int position, long taskId) {
        this.presenter = presenter;
        this.position = position;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        // position and taskId go to scrollToItem unchanged; the null check is the only guard,
        // against a list that has been detached.
        DownloadTaskView view = (DownloadTaskView) presenter.view;
        if (view != null) {
            view.scrollToItem(position, taskId);
        }
    }
}
