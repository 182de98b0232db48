/*
 * Wraps one FingerprintHelper in a process-wide singleton and drives fingerprint authentication
 * through FingerprintManagerCompat with a keystore-backed cipher. getInstance must run first,
 * since it builds the helper from the application context. initFingerprint stores the caller's
 * callback, creates an AES key in the Android keystore, readies an encrypting cipher and starts
 * authentication. cancelFingerprint stops that session and drops the callbacks. The helper's
 * fields carry all state between these calls, while createDefaultAdConfig only returns an ad unit
 * config with a fixed mediation name and empty unit ids.
 */
package app.controller;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;

import app.ads5.AdsUnitIdsConfig;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import app.fingerprint.FingerprintAuthCallback;
import app.fingerprint.FingerprintCallback;
import app.fingerprint.FingerprintHelper;
import app.module.Logger;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class FingerprintController {
    public static FingerprintController instance = null;
    /**
     * Declared as Object, this field holds the FingerprintHelper set in getInstance, and every
     * method casts it back.
     */
    public Object fingerprintHelper;

    public AdsUnitIdsConfig createDefaultAdConfig() {
        AdsUnitIdsConfig c = new AdsUnitIdsConfig();
        c.mediation = "admob";
        c.interstitial = "";
        c.nativeAd = "";
        c.rewarded = "";
        c.appOpen = "";
        c.banner = "";

        return c;
    }

    /**
     * Only the first call's context matters: its application context is kept inside the helper,
     * and later callers get the same instance whatever context they pass.
     */
    public static FingerprintController getInstance(Context context) {
        if (instance == null) {
            synchronized (FingerprintController.class) {
                if (instance == null) {
                    FingerprintController controller = new FingerprintController();
                    FingerprintHelper helper = new FingerprintHelper();
                    helper.selfCancelled = false;
                    Context applicationContext = context.getApplicationContext();
                    helper.managerWrapper = FingerprintManagerCompat.from(applicationContext);
                    controller.fingerprintHelper = helper;
                    instance = controller;
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when authentication was actually started. When hardware is missing or no
     * fingerprint is enrolled, the callback gets onError(3) and false is returned. Keystore or key
     * setup failures are logged and return false without touching the callback.
     */
    public boolean initFingerprint(FingerprintCallback callback) {
        FingerprintHelper helper = (FingerprintHelper) fingerprintHelper;
        Logger logger = FingerprintHelper.logger;
        helper.callback = callback;
        FingerprintManagerCompat managerWrapper = helper.managerWrapper;
        if (managerWrapper.isHardwareDetected()) {
            if (managerWrapper.hasEnrolledFingerprints()) {
                logger.debug("==> initFingerPrint");
                // Each break init skips the rest of this block and lands on the Init failed log
                // and a false result.
                init:
                {
                    try {
                        helper.keyStore = KeyStore.getInstance("AndroidKeyStore");
                    } catch (KeyStoreException e) {
                        logger.error("Failed to get an instance of KeyStore", e);
                        break init;
                    }
                    try {
                        helper.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                        logger.error("Failed to get an instance of Cipher", e);
                        break init;
                    }
                    try {
                        helper.keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                    } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                        logger.error("Failed to get an instance of KeyGenerator", e);
                        break init;
                    }
                    // The key can only be used after the user has authenticated
                    try {
                        helper.keyStore.load(null);
                        // Purpose 3 is PURPOSE_ENCRYPT | PURPOSE_DECRYPT. The CBC block mode and
                        // PKCS7 padding must match the Cipher transformation requested above, or
                        // cipher.init below fails.
                        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("default_key", 3)
                                .setBlockModes("CBC").setUserAuthenticationRequired(true)
                                .setEncryptionPaddings("PKCS7Padding");
                        // Enrolling a new fingerprint invalidates the key. Since generateKey runs
                        // on every init under the alias default_key, each session gets a fresh
                        // key.
                        builder.setInvalidatedByBiometricEnrollment(true);
                        helper.keyGenerator.init(builder.build());
                        try {
                            helper.keyGenerator.generateKey();
                        } catch (Exception e) {
                            logger.error("Generate key exception", e);
                            break init;
                        }
                    } catch (Exception e) {
                        logger.error(null, e);
                        break init;
                    }
                    // Each session gets a new signal, and selfCancelled is reset so that a
                    // previous cancelFingerprint does not mark this session.
                    helper.cancellationSignal = new CancellationSignal();
                    helper.selfCancelled = false;
                    Cipher cipher = helper.cipher;
                    KeyStore keyStore = helper.keyStore;
                    if (keyStore != null && cipher != null) {
                        try {
                            keyStore.load(null);
                            // Mode 1 is Cipher.ENCRYPT_MODE. The key is fetched by its alias after
                            // the load(null) call just before.
                            cipher.init(1, (SecretKey) helper.keyStore.getKey("default_key", null));
                        } catch (Exception e) {
                            logger.error("Failed to init Cipher", e);
                            return false;
                        }
                        FingerprintManagerCompat.CryptoObject cryptoObject =
                                new FingerprintManagerCompat.CryptoObject(helper.cipher);
                        // The auth callback is reused across calls and only rebuilt after
                        // cancelFingerprint clears it.
                        if (helper.authenticationCallback == null) {
                            helper.authenticationCallback = new FingerprintAuthCallback(helper);
                        }
                        try {
                            // Flags 0 and a null handler are passed, and results go to
                            // helper.authenticationCallback.
                            managerWrapper.authenticate(cryptoObject, 0, helper.cancellationSignal,
                                    helper.authenticationCallback, null);
                            return true;
                        } catch (Exception e) {
                            logger.error("Fingerprint authenticate failed", e);
                            return false;
                        }
                    }
                    return false;
                }
                logger.debug("Init failed.");
                return false;
            }
        }
        helper.callback.onError(3);
        logger.debug("Fingerprint is not available");
        return false;
    }

    /**
     * Any exception from the manager counts as no hardware.
     */
    public boolean isFingerprintHardwareAvailable() {
        FingerprintHelper helper = (FingerprintHelper) fingerprintHelper;
        try {
            return helper.managerWrapper.isHardwareDetected();
        } catch (Exception e) {
            FingerprintHelper.logger.error(null, e);
            return false;
        }
    }

    /**
     * Marks the cancel as self-initiated before cancelling, then drops the signal so a repeated
     * call skips that part. The callbacks are cleared either way, so initFingerprint must be
     * called again with a callback before authenticating again.
     */
    public void cancelFingerprint() {
        FingerprintHelper helper = (FingerprintHelper) fingerprintHelper;
        CancellationSignal cancellationSignal = helper.cancellationSignal;
        if (cancellationSignal != null) {
            helper.selfCancelled = true;
            try {
                cancellationSignal.cancel();
            } catch (Exception e) {
                FingerprintHelper.logger.error("Failed to cancel fingerprint", e);
            }
            helper.cancellationSignal = null;
        }
        helper.authenticationCallback = null;
        helper.callback = null;
    }
}
