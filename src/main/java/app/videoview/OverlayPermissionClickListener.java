/*
 * Handles the overlay permission dialog's button. It opens the system settings screen for drawing
 * over other apps, scoped to this package, through the fragment's result launcher and then calls
 * onPlaybackStarting. If no activity handles the intent, the error is logged and
 * onPlaybackStarting is skipped.
 */
package app.videoview;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.module.Logger;

import analytics.Analytics;

public final class OverlayPermissionClickListener implements DialogInterface.OnClickListener {
    public final ThVideoViewFragment fragment;

    public OverlayPermissionClickListener(ThVideoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface p0, int p1) {
        Logger logger = ThVideoViewFragment.LOG;
        ThVideoViewFragment thVideoViewFragment = this.fragment;
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        intent.setData(Uri.parse("package:" + thVideoViewFragment.requireContext().getPackageName()));
        try {
            // The analytics event is logged before the launch, so it is recorded even when no
            // settings activity is found.
            Analytics.getInstance().logEvent("request_float_permission", null);
            thVideoViewFragment.intentLauncher.launch(intent, null);
            thVideoViewFragment.onPlaybackStarting();
        } catch (ActivityNotFoundException e) {
            ThVideoViewFragment.LOG.error(null, e);
        }
    }
}
