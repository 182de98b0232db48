/*
 * A Runnable that shows the continue-browsing bar of DownloadFromAppFragment, fills it with the
 * last visited URL and then passes the captured timestamp to the presenter.
 */
package app.browser;

import android.view.View;

public final class DeferredTextShower implements Runnable {

    public final DownloadFromAppFragment target;
    public final long timestamp;

    public DeferredTextShower(DownloadFromAppFragment target, long timestamp) {
        this.target = target;
        // The timestamp is fixed when the runnable is built. A delayed run still reports the value
        // from the time it was scheduled.
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        DownloadFromAppFragment fragment = target;
        fragment.continueBrowserView.setVisibility(View.VISIBLE);
        fragment.continueBrowserUrl.setText(fragment.lastVisitUrl);
        fragment.presenterHolder.getPresenter().onTaskBound(timestamp);
    }
}
