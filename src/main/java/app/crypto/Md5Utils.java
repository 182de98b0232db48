package app.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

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
}
