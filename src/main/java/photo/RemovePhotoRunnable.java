/*
 * Looks up a downloaded task by id in the presenter's task database and, when one exists, posts a
 * kind-3 UnityCallbackRunnable carrying the presenter and the task data through AppContext.post.
 */
package photo;

import app.module.AppContext;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;
import com.moloco.sdk.internal.unity_bridge.internal.UnityCallbackRunnable;

/**
 * Reads the photo shown off the main thread; its author and title then reach the viewer.
 */
public final class RemovePhotoRunnable implements Runnable {
    public final DownloadTaskPhotoViewPresenter presenter;
    public final long taskId;

    public RemovePhotoRunnable(DownloadTaskPhotoViewPresenter presenter, long taskId) {
        this.presenter = presenter;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        DownloadedTaskData data = presenter.taskManager.database.getTask(taskId);
        // No task with this id gives null, and then nothing is posted.
        if (data != null) {
            AppContext.post(new UnityCallbackRunnable(3, presenter, data));
        }
    }
}
