package app.download.task;

import app.download.view.TaskItemView;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskVideoPreviewPresenter;

/**
 * Kind 0: the preview's author and title are shown.
 * The previewed task, read off the main thread, reaches the attached preview; a missing task or
 * a detached view drops it.
 */
public final class DownloadedTaskInfoRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public DownloadedTaskInfoRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        TaskItemView view = (TaskItemView) ((DownloadTaskVideoPreviewPresenter) target).view;
        if (view != null && value != null) {
            view.onItemInfo((DownloadedTaskData) value);
        }
    }
}
