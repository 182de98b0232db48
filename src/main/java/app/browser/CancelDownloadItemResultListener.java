/*
 * Handles the result of a cancel-download confirmation: only when the bundle's "is_cancelled" flag
 * is true does it pass the stored item and its list position back to the host fragment's
 * showCancelDownloadDialog. A bundle without that key reads as false, so nothing happens.
 */
package app.browser;

import android.os.Bundle;

import app.detect.ActionItem;
import app.module.Logger;

public final class CancelDownloadItemResultListener implements androidx.fragment.app.FragmentResultListener {

    public final DownloadFromAppFragment host;
    public final ActionItem item;
    public final int position;

    public CancelDownloadItemResultListener(DownloadFromAppFragment downloadFromAppFragment, ActionItem actionItem, int downloadItemPosition) {
        host = downloadFromAppFragment;
        item = actionItem;
        position = downloadItemPosition;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        boolean isConfirmed = bundle.getBoolean("is_cancelled");
        Logger logger = DownloadFromAppFragment.log;
        if (isConfirmed) {
            host.showCancelDownloadDialog(item, position);
        }
    }
}
