package io.bidmachine;

import android.os.Bundle;

import app.ui.dialog.SyncAlbumProgressDialog;

import e40.ResultCallback2;

/**
 * dialogCallback is a SyncAlbumProgressDialog.SyncListener for f() and an AdRequest for get(); any
 * other type throws ClassCastException.
 */
public final class DismissResultListener implements ResultCallback2, androidx.fragment.app.o0_2 {
    public final Object dialogCallback;

    public DismissResultListener(Object dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void f(Bundle result, String requestKey) {
        SyncAlbumProgressDialog.SyncListener listener =
                (SyncAlbumProgressDialog.SyncListener) dialogCallback;
        // The two flags are checked independently, so a bundle with both set calls onComplete and
        // then onDismiss.
        if (result.getBoolean("is_cancelled", false)) {
            listener.onComplete();
        }

        if (result.getBoolean("is_dismissed", false)) {
            listener.onDismiss();
        }
    }

    @Override
    public Object get() {
        AdRequest awaitingRequest = (AdRequest) dialogCallback;
        return BidMachineFetcher.a(awaitingRequest);
    }
}
