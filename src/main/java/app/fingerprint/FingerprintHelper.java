package app.fingerprint;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import app.module.Logger;

/**
 * The state of one fingerprint verification: the key and cipher it signs with, the signal that
 * cancels it, and the callback that hears its outcome.
 */
public final class FingerprintHelper {

    public static final Logger logger = new Logger("FingerprintHelper");

    public FingerprintManagerCompat managerWrapper;
    public KeyStore keyStore;
    public Cipher cipher;
    public KeyGenerator keyGenerator;
    public CancellationSignal cancellationSignal;
    public FingerprintAuthCallback authenticationCallback;
    public FingerprintCallback callback;
    /** Set while the app cancels a verification itself, so the cancel error is not reported. */
    public boolean selfCancelled;
}
