package app.download.task;

import app.module.Logger;

import com.drasavik.main.ui.presenter.DownloadingListPresenter;

import java.util.function.Consumer;

/**
 * Ignores the accepted value. Every delivery, whatever its payload, triggers a full reload (onEmpty, the list load) on
 * the presenter.
 */
public final class DownloadingListRefreshConsumer implements Consumer {
    public final DownloadingListPresenter presenter;

    public DownloadingListRefreshConsumer(DownloadingListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Logger logger = DownloadingListPresenter.LOG;
        presenter.onEmpty();
    }
}
