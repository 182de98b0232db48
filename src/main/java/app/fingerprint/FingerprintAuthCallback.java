package app.fingerprint;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * Hands the system's fingerprint outcome on to the helper's callback. A cancel that the app made
 * itself is not reported; lockout errors (7 and 9) are reported as 1, too many tries.
 */
public final class FingerprintAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {

    public final FingerprintHelper helper;

    public FingerprintAuthCallback(FingerprintHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        FingerprintHelper.logger.debug("onAuthenticationError: " + errMsgId + ", " + errString);
        FingerprintCallback callback = helper.callback;
        if (helper.selfCancelled || callback == null) {
            return;
        }
        // FINGERPRINT_ERROR_LOCKOUT (7) and FINGERPRINT_ERROR_LOCKOUT_PERMANENT (9)
        callback.onError(errMsgId == 7 || errMsgId == 9 ? 1 : 2);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        FingerprintCallback callback = helper.callback;
        if (callback != null) {
            callback.onAuthenticationSucceeded();
        }
    }

    @Override
    public void onAuthenticationFailed() {
        FingerprintCallback callback = helper.callback;
        if (callback != null) {
            callback.onAuthenticationFailed();
        }
    }
}
