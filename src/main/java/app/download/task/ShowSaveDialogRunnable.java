package app.download.task;

import app.download.view.TaskItemView;
import app.media.MediaUtils;

import com.drasavik.main.ui.presenter.DownloadTaskVideoPreviewPresenter;
import com.drasavik.main.ui.presenter.PreviewCallback;

/**
 * Renames the previewed file to the new name off the main thread; PreviewCallback tells the
 * preview whether the rename went through or the name was taken.
 */
public final class ShowSaveDialogRunnable implements Runnable {
    public final DownloadTaskVideoPreviewPresenter presenter;
    public final TaskItemView view;
    public final long taskId;
    public final String newName;

    public ShowSaveDialogRunnable(DownloadTaskVideoPreviewPresenter presenter, TaskItemView view, long taskId, String newName) {
        this.presenter = presenter;
        this.view = view;
        this.taskId = taskId;
        this.newName = newName;
    }

    @Override
    public final void run() {
        MediaUtils.renameDownloadedFile(view.getContext(), taskId, newName, new PreviewCallback(presenter));
    }
}
