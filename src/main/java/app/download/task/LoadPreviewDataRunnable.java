package app.download.task;

import app.download.view.TaskItemView;
import app.module.AppContext;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskVideoPreviewPresenter;

/**
 * The preview's rename button: reads the previewed task off the main thread, then the preview
 * asks for the new name.
 */
public final class LoadPreviewDataRunnable implements Runnable {
    public final DownloadTaskVideoPreviewPresenter presenter;
    public final long taskId;

    public LoadPreviewDataRunnable(DownloadTaskVideoPreviewPresenter presenter, long taskId) {
        this.presenter = presenter;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        DownloadedTaskData data = presenter.taskManager.database.getTask(taskId);
        AppContext.post(() -> {
            TaskItemView view = (TaskItemView) presenter.view;
            if (view != null && data != null) {
                view.onItemClicked(data);
            }
        });
    }
}
