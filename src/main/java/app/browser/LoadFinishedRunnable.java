/*
 * Handles a failed fetch on the main thread, and only while the owning fragment still has a view.
 * It stops the web view, cancels detection and clears detectPending so later sheet callbacks are
 * ignored. It then shows the error dialog and reports the error code, as a string, as the detect
 * result for the current URL.
 */
package app.browser;

import tracking.AnalyticsTracker;

public final class LoadFinishedRunnable implements Runnable {
    public final DownloadSheetListener owner;
    public final long errorCode;
    public final String failingUrl;

    public LoadFinishedRunnable(DownloadSheetListener owner, long errorCode, String failingUrl) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.failingUrl = failingUrl;
    }

    @Override
    public final void run() {
        DownloadFromAppFragment fragment = this.owner.owner;
        if (fragment.getView() == null) {
            return;
        }
        fragment.webBrowserArea.webView.stopLoading();
        fragment.cancelDetect();
        fragment.detectPending = false;
        fragment.showDetectErrorDialog(this.errorCode, this.failingUrl);
        AnalyticsTracker.trackDetectResult(fragment.currentUrl, String.valueOf(this.errorCode));
    }
}
