/*
 * Completion callback that tells the photo-view presenter's view that loading has finished. When
 * no view is attached, the signal is dropped.
 */
package app.download.task;

import app.download.DownloadedTaskController;
import app.download.view.CompletedTaskView;

import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

public final class DownloadTaskPhotoViewCompleteListener implements DownloadedTaskController.CompletionCallback {
    public final DownloadTaskPhotoViewPresenter presenter;

    public DownloadTaskPhotoViewCompleteListener(DownloadTaskPhotoViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onComplete() {
        // The view field is cast to CompletedTaskView, so the presenter's view must be of that
        // type.
        CompletedTaskView view = (CompletedTaskView) presenter.view;
        if (view == null) {
            return;
        }
        view.onCompletedLoading();
    }
}
