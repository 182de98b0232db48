/*
 * Renames a downloaded file on disk to a user-given name in the same directory, then records the
 * new name and path through DownloadedTaskController. The task is read by id from the controller's
 * database, and the new file name is built from newName plus a suffix. The presenter learns of
 * success or failure through a runnable posted with AppContext.post.
 */
package app.download.task;

import app.util2.FileUtils2;
import app.download.DownloadedTaskController;
import app.module.AppContext;

import com.applovin.impl.u8_2;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import java.io.File;

import text.PathJoiner;

public final class RenameDownloadedFileRunnable implements Runnable {
    public final app.download.view.DownloadTaskView view;
    public final long taskId;
    public final String newName;
    public final DownloadedListPresenter presenter;

    public RenameDownloadedFileRunnable(DownloadedListPresenter presenter, app.download.view.DownloadTaskView view, long taskId, String newName) {
        this.presenter = presenter;
        this.view = view;
        this.taskId = taskId;
        this.newName = newName;
    }

    @Override
    public final void run() {
        DownloadedTaskController controller = DownloadedTaskController.getInstance(view.getContext());
        long id = taskId;
        DownloadedTaskData data = controller.database.getTask(id);
        File srcFile = new File(data.filePath);
        String newTitle = data.title;
        String newFilePath = data.filePath;
        // The suffix defaults to the task's title and is replaced by the extension of the current
        // path only when getExtension returns non-null.
        if (newFilePath != null) {
            String it = FileUtils2.getExtension(newFilePath);
            if (it != null) {
                newTitle = it;
            }
        }
        // u8_2.b is called with newName and ".", and the suffix is appended to its result; the
        // final string is both the file name on disk and the name stored for the task.
        String newTitle2 = u8_2.b(newName, ".").append(newTitle).toString();
        File destFile = new File(PathJoiner.join(new StringBuilder().append(srcFile.getParentFile()), File.separator, newTitle2));
        DownloadedListPresenter presenter = this.presenter;
        // The rename runs only when no file exists at the destination, so an existing file is not
        // overwritten. The name and path are stored only after renameTo succeeds, which keeps the
        // stored path pointing at the moved file.
        if (!destFile.getAbsoluteFile().exists() && srcFile.renameTo(destFile)) {
            controller.updateName(id, newTitle2);
            controller.updateLocalPath(id, destFile.getAbsolutePath());
            AppContext.post(new app.video.ActionRunnable(presenter, 1));
        } else {
            // Reached when the destination exists or renameTo returns false; the task's stored
            // name and path stay unchanged.
            AppContext.post(new DeferredActionRunnable(presenter, 0));
        }
    }
}
