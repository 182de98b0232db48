/*
 * Holds an int code and two untyped values that run interprets according to the code. Every code
 * other than 0 returns without doing anything.
 */
package app.download.task;

import app.download.VideoPreDownloadController;
import app.download.view.DetailView;
import app.module.Logger;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;

/**
 * Type 0, the one type the program creates, shows a url event's address as the detail title.
 */
public final class WebBrowserDispatchRunnable implements Runnable {
    public final Object object;

    public final Object argument;

    public final int type;

    public WebBrowserDispatchRunnable(int type, Object object, Object argument) {
        this.type = type;
        this.object = object;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object argument = this.argument;
        Object object = this.object;
        switch (type) {
            case 0:
                // Code 0 requires the object to be a WebBrowserPresenter and the argument a
                // UrlEvent; other types fail these casts.
                WebBrowserPresenter webBrowserPresenter = (WebBrowserPresenter) object;
                VideoPreDownloadController.UrlEvent urlEvent = (VideoPreDownloadController.UrlEvent) argument;
                Logger logger = WebBrowserPresenter.LOG;
                DetailView detailView = (DetailView) webBrowserPresenter.view;
                // A missing view or a null event skips the title update, with no log entry.
                if (detailView != null && urlEvent != null) {
                    detailView.showDetailTitle(urlEvent.getUrl());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
