/*
 * Turns a fragment result Bundle into calls on a sync dialog listener.
 */
package io.bidmachine;

import android.os.Bundle;

import app.ui.dialog.SyncAlbumProgressDialog;

/**
 * dialogCallback is a SyncAlbumProgressDialog.SyncListener; any other type throws
 * ClassCastException.
 */
public final class DismissResultListener implements androidx.fragment.app.FragmentResultListener {
    public final Object dialogCallback;

    public DismissResultListener(Object dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        SyncAlbumProgressDialog.SyncListener listener =
                (SyncAlbumProgressDialog.SyncListener) dialogCallback;
        // The two flags are checked independently, so one result can trigger both onComplete and
        // onDismiss, in that order; a missing key counts as false.
        if (result.getBoolean("is_cancelled", false)) {
            listener.onComplete();
        }

        if (result.getBoolean("is_dismissed", false)) {
            listener.onDismiss();
        }
    }
}
