/*
 * Receives a permission result: when granted it saves the fragment's pendingCaptureBitmap to the
 * gallery, and when denied it only logs and leaves the bitmap as it is.
 */
package app.videoview;

import app.module.Logger;

public final class PermissionResultListener {
    public final ThVideoViewFragment fragment;

    public PermissionResultListener(ThVideoViewFragment fragment) {
        this.fragment = fragment;
    }

    public final void onResult(boolean z) {
        Logger logger = ThVideoViewFragment.LOG;
        if (z) {
            ThVideoViewFragment thVideoViewFragment = this.fragment;
            thVideoViewFragment.saveBitmapToGallery(thVideoViewFragment.pendingCaptureBitmap);
            logger.info("granted");
            return;
        }
        logger.info("not granted");
    }
}
