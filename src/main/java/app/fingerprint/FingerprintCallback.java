package app.fingerprint;

/**
 * Hears how a fingerprint verification started by FingerprintController ends. Error 1 means too
 * many tries; 3 means no fingerprint hardware or none enrolled.
 */
public interface FingerprintCallback {

    void onAuthenticationSucceeded();

    void onAuthenticationFailed();

    void onError(int errorCode);
}
