package app.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.module.Logger;

/**
 * MD5 helpers, and the key material that the request signatures (HmacSigner) derive from.
 */
public final class Md5Utils {

    public static final Logger logger = new Logger(Logger.buildTag("Md5Utils"));

    /** The app's own key material; the server stand-in in stubs/ does not check signatures. */
    public static final String key = "social.media.downloader.video.picture.saver";

    private Md5Utils() {
    }

    /** The lower-case hex MD5 digest of text followed by salt. */
    public static String transform(String text, String salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest((text + salt).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            logger.error(null, e);
            return null;
        }
    }

    /**
     * Decrypts base64 text that was AES-encrypted with the MD5 of key; null without a key or when
     * the text doesn't decrypt.
     */
    public static String decrypt(String key, String base64Text) {
        if (key == null || key.isEmpty() || base64Text == null) {
            return null;
        }
        try {
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(base64Text, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            logger.error(null, e);
            return null;
        }
    }
}
