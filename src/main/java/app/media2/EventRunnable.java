package app.media2;

import com.drasavik.main.ui.presenter.WebBrowserPresenter;

/**
 * Kind picks the job. target and payload must match that kind's types or the cast throws: kind 2
 * takes the browser's presenter back from a download's detail page.
 */
public final class EventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public EventRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 2:
            default:
                app.mvp.BasePresenter presenter = (WebBrowserPresenter) this.target;
                app.download.ImagePreDownloadController.DownloadKey downloadKey = (app.download.ImagePreDownloadController.DownloadKey) this.payload;
                app.module.Logger log = WebBrowserPresenter.LOG;
                app.download.view.DetailView view = (app.download.view.DetailView) presenter.view;
                // onDetailBack runs only when a view is attached and a download key was given.
                if (view != null && downloadKey != null) {
                    view.onDetailBack();
                    return;
                }
                return;
        }
    }
}
