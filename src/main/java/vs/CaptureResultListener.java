/*
 * Logs the outcome of a PixelCopy request through ThVideoPlayerUtils's logger: info on success,
 * otherwise an error carrying the numeric result code.
 */
package vs;

import android.view.PixelCopy;

import app.module.Logger;

public final class CaptureResultListener implements PixelCopy.OnPixelCopyFinishedListener {
    @Override
    public final void onPixelCopyFinished(int copyResult) {
        Logger log = ThVideoPlayerUtils.LOG;
        if (copyResult == PixelCopy.SUCCESS) {
            log.info("Capture successful");
        } else {
            log.error("Capture failed: " + copyResult, null);
        }

    }
}
