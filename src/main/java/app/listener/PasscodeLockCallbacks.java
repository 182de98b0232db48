/*
 * Reacts to fingerprint results on the passcode lock screen. Success hands off to
 * onPasscodeVerified, while failure and error both clear the on-screen message first.
 */
package app.listener;

import android.widget.Toast;

import app.fingerprint.FingerprintCallback;
import app.module.Logger;
import com.drasavik.main.ui.activity.PasscodeLockActivity;

import social.media.downloader.video.picture.saver.R;

public final class PasscodeLockCallbacks implements FingerprintCallback
{
    public final PasscodeLockActivity activity;

    public PasscodeLockCallbacks(final PasscodeLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthenticationSucceeded() {
        Logger logger = PasscodeLockActivity.logger;
        this.activity.onPasscodeVerified();
    }

    @Override
    public final void onAuthenticationFailed() {
        Logger logger = PasscodeLockActivity.logger;
        final PasscodeLockActivity activity = this.activity;
        activity.showMessage(null);
        // Failure shows a long toast, unlike the short failure toast in MediaSampleList.
        Toast.makeText(activity, R.string.fingerprint_verification_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onError(final int n) {
        Logger logger = PasscodeLockActivity.logger;
        final PasscodeLockActivity activity = this.activity;
        activity.showMessage(null);
        // Only error code 1 (too many attempts) gets a toast; any other code just clears the
        // message silently.
        if (n == 1) {
            Toast.makeText(activity, R.string.toast_try_too_many_with_fingerprint, Toast.LENGTH_LONG).show();
        }
    }
}
