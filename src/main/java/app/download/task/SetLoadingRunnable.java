package app.download.task;

import app.download.view.DownloadTaskView;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

/**
 * A downloaded file's favourite flag was written: the list says whether it was added or removed.
 */
public final class SetLoadingRunnable implements Runnable {
    public final DownloadedListPresenter presenter;
    public final boolean favorite;

    public SetLoadingRunnable(DownloadedListPresenter presenter, boolean favorite) {
        this.presenter = presenter;
        this.favorite = favorite;
    }

    @Override
    public final void run() {
        DownloadTaskView view = (DownloadTaskView) presenter.view;
        if (view != null) {
            view.setTaskEnabled(favorite);
        }
    }
}
