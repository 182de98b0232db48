/*
 * Reacts to a fragment result by reopening the cancel-download dialog of its
 * DownloadFromAppFragment when the result reports a cancel. It passes along the request code
 * captured at construction.
 */
package app.browser;

import android.os.Bundle;

import app.module.Logger;

public final class CancelResultListener implements androidx.fragment.app.FragmentResultListener {
    public final DownloadFromAppFragment host;
    public final int requestCode;

    public CancelResultListener(DownloadFromAppFragment downloadFromAppFragment, int i) {
        this.host = downloadFromAppFragment;
        this.requestCode = i;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        Logger logger = DownloadFromAppFragment.log;
        // getBoolean yields false for a missing key, so a result without is_cancelled does
        // nothing; only true reaches the dialog, with null as the first argument.
        if (bundle.getBoolean("is_cancelled")) {
            this.host.showCancelDownloadDialog(null, this.requestCode);
        }
    }
}
