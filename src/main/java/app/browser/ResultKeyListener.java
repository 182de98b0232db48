/*
 * Fragment-result listener bound to one request key. When a result arrives under that key, it
 * opens a new web browser tab on the owning DownloadFromAppFragment for the stored referrer URL,
 * passing -1 as the id.
 */
package app.browser;

import android.os.Bundle;

import app.module.Logger;

public final class ResultKeyListener implements androidx.fragment.app.FragmentResultListener {
    public final DownloadFromAppFragment fragment;
    public final String resultKey;
    public final String referrerUrl;

    public ResultKeyListener(DownloadFromAppFragment fragment, String resultKey, String referrerUrl) {
        this.fragment = fragment;
        this.resultKey = resultKey;
        this.referrerUrl = referrerUrl;
    }

    @Override
    public final void onFragmentResult(String resultKey, Bundle refererBundle) {
        Logger logger = DownloadFromAppFragment.log;
        if (this.resultKey.equals(resultKey)) {
            this.fragment.openWebBrowserTab(-1L, referrerUrl);
        }
    }
}
