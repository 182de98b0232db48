package app.download.task;

import app.download.view.DownloadTaskView;
import app.media3.MediaDetector;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Kind 0: a downloaded file's rename found the name taken, so the list says so. Kind 1, in the
 * background: waits until the page just handed to the detector's hidden web view has loaded (at
 * most 10 s), then loads the next queued url there.
 */
public final class DeferredActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            DownloadTaskView view = (DownloadTaskView) ((DownloadedListPresenter) target).view;
            if (view != null) {
                view.onRenameError();
            }
            return;
        }
        MediaDetector.BgWebView bgWebView = (MediaDetector.BgWebView) target;
        CountDownLatch latch = new CountDownLatch(1);
        bgWebView.loadLatch = latch;
        try {
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            MediaDetector.logger.error(null, e);
        }
        bgWebView.current = bgWebView.urlQueue.poll();
        if (bgWebView.current != null) {
            AppContext.post(bgWebView::loadInBackground);
        }
    }
}
