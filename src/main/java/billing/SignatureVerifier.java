/*
 * Checks a signature with RSA: the Base64 X.509 public key in the first argument verifies the
 * Base64 signature in the third against the bytes of the second, using SHA1withRSA. It returns
 * false for empty input or a mismatch and throws for a key that cannot be parsed.
 */
package billing;

import android.text.TextUtils;
import android.util.Base64;

import app.module.Logger;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureVerifier {
    public static final Logger logger = new Logger("Security");


    public static boolean verifySignature(String str, String str2, String str3) throws IOException {
        // A null or empty argument of any of the three returns false before the key is parsed.
        if (TextUtils.isEmpty(str2) || TextUtils.isEmpty(str) || TextUtils.isEmpty(str3)) {
            return false;
        }
        PublicKey publicKey;
        try {
            byte[] decode = Base64.decode(str, 0);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decode));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e2) {
            // A key that decodes but is not a valid X.509 key raises an IOException, unlike a bad
            // signature, which returns false.
            throw new IOException("Invalid key specification: " + e2);
        }
        Logger logger = SignatureVerifier.logger;
        byte[] bArr = null;
        try {
            bArr = Base64.decode(str3, 0);
        } catch (IllegalArgumentException unused2) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            // The data is verified as the bytes from getBytes in the platform default charset.
            signature.update(str2.getBytes());
            return signature.verify(bArr);
        } catch (NoSuchAlgorithmException e3) {
            logger.error(null, e3);
            throw new RuntimeException(e3);
        } catch (InvalidKeyException | SignatureException e4) {
            logger.error(null, e4);
            return false;
        }
    }

}
