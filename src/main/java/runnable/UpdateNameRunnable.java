package runnable;

import app.download.view.CompletedTaskView;
import app.media.MediaUtils;

import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;
import com.drasavik.main.ui.presenter.PhotoActionCallback;

/**
 * Renames the photo viewer's file to the new name off the main thread; PhotoActionCallback tells
 * the viewer whether the rename went through or the name was taken.
 */
public final class UpdateNameRunnable implements Runnable {
    public final DownloadTaskPhotoViewPresenter presenter;
    public final CompletedTaskView view;
    public final long taskId;
    public final String newName;

    public UpdateNameRunnable(DownloadTaskPhotoViewPresenter presenter, CompletedTaskView view, long taskId, String newName) {
        this.presenter = presenter;
        this.view = view;
        this.taskId = taskId;
        this.newName = newName;
    }

    @Override
    public final void run() {
        MediaUtils.renameDownloadedFile(view.getContext(), taskId, newName, new PhotoActionCallback(presenter));
    }
}
