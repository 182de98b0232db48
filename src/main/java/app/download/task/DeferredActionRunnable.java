package app.download.task;

import app.download.view.DownloadTaskView;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

/**
 * Kind 0: a downloaded file's rename found the name taken, so the list says so.
 */
public final class DeferredActionRunnable implements Runnable {
    public final DownloadedListPresenter presenter;
    public final int kind;

    public DeferredActionRunnable(DownloadedListPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DownloadTaskView view = (DownloadTaskView) presenter.view;
        if (view != null) {
            view.onRenameError();
        }
    }
}
