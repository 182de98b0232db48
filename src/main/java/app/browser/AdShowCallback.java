/*
 * Ad impression callback tied to a DownloadFromAppFragment. A shown ad stores the current uptime
 * in the fragment's lastAdRefreshTime; a failed one logs and hides the fragment's ad container.
 */
package app.browser;

import android.os.SystemClock;
import android.view.View;

import ads.AdManager;

public final class AdShowCallback implements AdManager.AdImpressionCallback {
    public final DownloadFromAppFragment fragment;

    public AdShowCallback(DownloadFromAppFragment downloadAppFragment) {
        this.fragment = downloadAppFragment;
    }

    @Override
    public void onAdShowed() {
        // This is uptime, not wall-clock time, so any comparison must also use
        // SystemClock.uptimeMillis.
        this.fragment.lastAdRefreshTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onAdFailedToShow() {
        DownloadFromAppFragment downloadAppFragment = this.fragment;
        DownloadFromAppFragment.log.d("==> onAdFailedToShow", null);
        downloadAppFragment.adContainer.setVisibility(View.GONE);
    }
}
