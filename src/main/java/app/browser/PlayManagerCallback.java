package app.browser;

import app.detect.ActionItem;

/**
 * On the main thread: the page script reported a detected page's media list (a mix of videos and
 * images); detection stops and the selection dialog lists them.
 */
public final class PlayManagerCallback implements Runnable {
    public final DownloadSheetListener listener;
    public final ActionItem actionItem;
    public final int appType;

    public PlayManagerCallback(DownloadSheetListener listener, ActionItem actionItem, int appType) {
        this.listener = listener;
        this.actionItem = actionItem;
        this.appType = appType;
    }

    @Override
    public final void run() {
        DownloadFromAppFragment fragment = listener.owner;
        fragment.cancelDetect();
        fragment.showImageAndVideoSelectDialog(actionItem, appType);
    }
}
