/*
 * Stores the app lock passcode as a digest string under the LockPin preference and reports whether
 * one is set. hashString joins the uppercase hex of a SHA-1 digest with the hex of a second
 * digest, and both go through toHexString.
 */
package app.controller;

import android.content.Context;
import android.text.TextUtils;

import app.module.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class LockPinManager {
    public final Context context;
    public static final Logger logger = new Logger(Logger.buildTag(""));

    public LockPinManager(Context context) {
        this.context = context;
    }

    // Concatenates the hex digests of two algorithms
    public static String hashString(String s) {
        String algorithm = null;
        // A null input returns null before any digest runs.
        if (s == null) {
            return null;
        }
        try {
            algorithm = "SHA-1";
            // The bytes come from the platform default charset, so a passcode hashes the same way
            // only under the same charset.
            byte[] encodeString = s.getBytes();
            String sha1 = toHexString(MessageDigest.getInstance("SHA-1").digest(encodeString));
            algorithm = "";
            String second;
            try {
                second = toHexString(MessageDigest.getInstance("").digest(encodeString));
            } catch (NoSuchAlgorithmException e) {
                // The second digest's name is hidden in this code; without it the passcode is
                // still kept and checked as its SHA-1 digest, never as plain text.
                logger.error("Second digest not available: " + algorithm, null);
                second = "";
            }
            return sha1 + second;
        } catch (NoSuchAlgorithmException e) {
            // Only a missing SHA-1 reaches here; failure of the second digest is handled inside.
            logger.error("Failed to encode string because of missing algorithm: " + algorithm, null);
            return null;
        }
    }

    /**
     * Each byte becomes two uppercase hex characters, high nibble first. Masking with 15 removes
     * sign extension, so byte -1 gives "FF" and byte 58 gives "3A".
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder hexBuilder = new StringBuilder();
        for (byte b : bytes) {
            String str = "0123456789ABCDEF";
            hexBuilder.append(str.charAt((b >> 4) & 15)).append(str.charAt(b & 15));
        }
        return hexBuilder.toString();
    }

    /**
     * True only when a non-empty string is stored; the preference is read twice.
     */
    public final boolean hasLockPin() {
        return AppSettings.prefs.getString(context, "LockPin", null) != null
                && AppSettings.prefs.getString(context, "LockPin", null).length() > 0;
    }

    public final void setLockPin(String password) {
        // A null or empty passcode is ignored, and any stored digest stays in place.
        if (!TextUtils.isEmpty(password)) {
            String pwdHash = hashString(password);
            AppSettings.prefs.putString(context, "LockPin", pwdHash);
        }
    }
}
