/*
 * Turns one downloaded task into a single content URI for its file, and passes the list, with the
 * view, to AppContext.post inside an IntentRunnable tagged 3.
 */
package app.download.task;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

import app.module.AppContext;
import app.tasks.IntentRunnable;
import app.util2.ScreenUtils;
import app.download.view.CompletedTaskView;

import java.io.File;
import java.util.ArrayList;

public final class TaskFileCollector implements Runnable {
    public final DownloadTaskPhotoViewPresenter presenter;
    public final long taskId;
    public final CompletedTaskView view;

    public TaskFileCollector(DownloadTaskPhotoViewPresenter presenter, long taskId, CompletedTaskView view) {
        this.presenter = presenter;
        this.taskId = taskId;
        this.view = view;
    }

    @Override
    public final void run() {
        ArrayList list = new ArrayList<>();
        DownloadedTaskData data = presenter.taskManager.database.getTask(taskId);
        CompletedTaskView view = this.view;
        // When getTask returns null, the list is posted empty, so the receiver gets zero items
        // rather than no post.
        if (data != null) {
            File file = new File(data.filePath);
            list.add(ScreenUtils.toUri(view.getContext(), file));
        }
        AppContext.post(new IntentRunnable(3, list, view));
    }
}
