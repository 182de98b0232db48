/*
 * Runnable that routes a url from the main screen. A lookup result of 8 opens the url in the
 * browser. Any other result selects the DownloadFromApp tab and hands that result, with the url,
 * to its fragment.
 */
package app.listener;

import app.browser.DownloadFromAppFragment;
import app.module.Logger;
import com.drasavik.main.ui.activity.MainActivity;

public final class UrlDetectTask implements Runnable {
    public final MainActivity activity;
    public final String url;

    public UrlDetectTask(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        Logger logger = MainActivity.LOG;
        String url = this.url;
        int appId = com.apm.insight.runtime.q_2.d(url);
        MainActivity activity = this.activity;
        // The lookup runs a second time here. The early return fires only if this second call
        // gives 8.
        if (appId != 8) {
            int appID = com.apm.insight.runtime.q_2.d(url);
            if (appID == 8) {
                MainActivity.LOG.error("Url not special url, skip detect url. Url: ".concat(url), null);
                return;
            }

            activity.getTabDelegate().selectByTag("DownloadFromApp");
            DownloadFromAppFragment fragment =
                    (DownloadFromAppFragment) activity.getTabDelegate().fragmentHelper.findFragment("DownloadFromApp");
            // If no DownloadFromApp fragment is found after the tab is selected, the url is
            // dropped.
            if (fragment != null) {
                fragment.onAppDetected(appID, url);
            }
        } else {
            activity.openBrowserUrl(url);
        }
    }
}
