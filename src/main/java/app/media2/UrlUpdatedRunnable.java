package app.media2;

import app.download.view.DetailView;

import com.drasavik.main.ui.presenter.WebBrowserPresenter;

/** Kind 3: a detected video's url changed, so the browser page refreshes its video badge. */
public final class UrlUpdatedRunnable implements Runnable {
    public final int kind;
    public final WebBrowserPresenter presenter;
    public final Object event;

    public UrlUpdatedRunnable(int kind, WebBrowserPresenter presenter, Object event) {
        this.kind = kind;
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public final void run() {
        DetailView view = (DetailView) presenter.view;
        if (view != null && event != null) {
            view.onDetailClose();
        }
    }
}
