/*
 * Signs a string with HMAC-SHA1 under a key derived once at class load through Md5Utils.transform,
 * and returns the digest as lowercase hex.
 */
package app.controller;

import app.crypto.Md5Utils;
import app.module.Logger;
import app.util2.HexUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacSigner {

    public static final Logger logger = new Logger(Logger.buildTag(""));

    public static final String secretKey = Md5Utils.transform(
            Md5Utils.key, "");

    /**
     * s must not be null, since s.toString() runs outside the try. Key and data both use the
     * platform default charset. Any failure is logged and gives null.
     */
    public static String signHmac(String s) {
        String data = s.toString();
        String signature = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(secretKeySpec);
            byte[] dataBytes = data.getBytes();
            byte[] doFinalBytes = mac.doFinal(dataBytes);
            signature = HexUtils.encode(doFinalBytes);
        } catch (Exception e) {
            Md5Utils.logger.error(null, e);
        }
        return signature != null ? signature.toLowerCase() : null;
    }
}
