package app.download.task;

import android.content.Context;

import app.download.view.NotifyView;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.DownloadFromAppPresenter;

/** A url handed to the home tab opens in a new browser tab (id -1), on the main thread. */
public final class LoadDefaultFolderRunnable implements Runnable {
    public final DownloadFromAppPresenter presenter;
    public final Context context;
    public final String url;

    public LoadDefaultFolderRunnable(DownloadFromAppPresenter presenter, Context context, String url) {
        this.presenter = presenter;
        this.context = context;
        this.url = url;
    }

    @Override
    public final void run() {
        AppContext.post(() -> {
            NotifyView view = (NotifyView) presenter.view;
            if (view != null) {
                view.onNotificationTapped(-1L, url);
            }
        });
    }
}
