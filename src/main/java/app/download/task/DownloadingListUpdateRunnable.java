/*
 * Pushes a filter change to the downloading list's view. filterType, narrowed to int, is passed
 * with the checked and refresh flags to updateFilterState. Nothing happens when no view is
 * attached.
 */
package app.download.task;

import app.download.view.SearchResultView;
import app.module.Logger;

import com.drasavik.main.ui.presenter.DownloadingListPresenter;

public final class DownloadingListUpdateRunnable implements Runnable {
    public final DownloadingListPresenter presenter;
    public final boolean checked;
    public final boolean refresh;
    public final long filterType;

    public DownloadingListUpdateRunnable(DownloadingListPresenter presenter, boolean checked, boolean refresh, long filterType) {
        this.presenter = presenter;
        this.checked = checked;
        this.refresh = refresh;
        this.filterType = filterType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger logger = DownloadingListPresenter.LOG;
        // The view is read when run executes, so a view detached after this runnable was created
        // is skipped.
        Object view = presenter.view;
        if (view == null) {
            return;
        }
        ((SearchResultView) view).updateFilterState((int) filterType, checked, refresh);
    }
}
