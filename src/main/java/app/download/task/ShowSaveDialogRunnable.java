package app.download.task;

import app.download.DownloadedTaskController;
import app.download.view.TaskItemView;
import app.module.AppContext;
import app.util2.FileUtils2;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskVideoPreviewPresenter;

import java.io.File;

/**
 * Renames the previewed file to the new name with the file's extension, off the main thread. The
 * stored name and path follow a rename that succeeded and the preview shows the new title; a name
 * already taken leaves the file and tells the preview.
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
        DownloadedTaskController controller = presenter.taskManager;
        DownloadedTaskData data = controller.database.getTask(taskId);
        if (data == null || data.filePath == null) {
            return;
        }
        File srcFile = new File(data.filePath);
        String extension = FileUtils2.getExtension(data.filePath);
        String fileName = extension != null ? newName + "." + extension : newName;
        File destFile = new File(srcFile.getParentFile(), fileName);
        if (!destFile.exists() && srcFile.renameTo(destFile)) {
            controller.updateName(taskId, fileName);
            controller.updateLocalPath(taskId, destFile.getAbsolutePath());
            DownloadedTaskData renamed = controller.database.getTask(taskId);
            AppContext.post(() -> view.onItemInfo(renamed));
        } else {
            AppContext.post(view::onItemRefresh);
        }
    }
}
