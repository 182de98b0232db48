package app.tasks;

import app.browser.DeferredUiRunnable;
import app.browser.DownloadSheetListener;

/**
 * Kind 1, on the main thread: an image of the page in the home tab's detect sheet was fetched;
 * while detection is pending, the page's media are counted again and shown once there are any.
 */
public final class RunnableAction implements Runnable {
    public final DownloadSheetListener listener;
    public final int kind;

    public RunnableAction(DownloadSheetListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (listener.owner.detectPending) {
            new DeferredUiRunnable(listener.owner.detectAppType, 0, listener).run();
        }
    }
}
