/*
 * Logs the result code when the gallery that the home tab opened returns, and does nothing else
 * with the result.
 */
package app.result;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.browser.DownloadFromAppFragment;

/** Back from the gallery the home tab opened; the result is logged. */
public final class GalleryResultCallback implements ActivityResultCallback<ActivityResult> {
    public final DownloadFromAppFragment fragment;

    public GalleryResultCallback(DownloadFromAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The code is the returning activity's, such as RESULT_OK (-1) or RESULT_CANCELED (0).
        DownloadFromAppFragment.log.debug("gallery result: " + result.getResultCode());
    }
}
