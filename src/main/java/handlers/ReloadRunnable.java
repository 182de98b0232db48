package handlers;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import java.util.function.Consumer;

/**
 * Kind 1: the downloaded list's debounced reload after downloads complete: the presenter runs its
 * last request again.
 */
public final class ReloadRunnable implements Consumer<Object> {
    public final DownloadedListPresenter presenter;
    public final int kind;

    public ReloadRunnable(DownloadedListPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(Object param) {
        if (presenter.lastRequest != null) {
            presenter.startLoad(presenter.lastRequest, -1L);
        }
    }
}
