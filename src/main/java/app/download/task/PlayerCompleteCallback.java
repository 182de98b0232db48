/*
 * Completion hook for DownloadedTaskController that shows the dialog on the presenter's current
 * view, cast to DialogView. When the presenter no longer holds a view, it returns without doing
 * anything.
 */
package app.download.task;

import app.download.view.DialogView;

import com.drasavik.main.ui.presenter.DownloadTaskVideoPlayPresenter;

import app.download.DownloadedTaskController;

public final class PlayerCompleteCallback implements DownloadedTaskController.CompletionCallback {
    public final DownloadTaskVideoPlayPresenter presenter;

    public PlayerCompleteCallback(DownloadTaskVideoPlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onComplete() {
        DialogView view = (DialogView) presenter.view;
        if (view == null) {
            return;
        }
        view.onDialogShow();
    }
}
