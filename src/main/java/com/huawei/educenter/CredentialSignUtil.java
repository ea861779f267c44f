/*
 * Computes an HMAC-SHA256 keyed by the credential over the method name's UTF-8 bytes followed by
 * the data, and returns it as Base64 without line breaks.
 */
package com.huawei.educenter;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a request body for a server method with the app's credential (HMAC-SHA256).
 */
public final class CredentialSignUtil {
    private CredentialSignUtil() {
    }

    /**
     * @return the Base64 signature, or null when there is no credential yet or signing fails
     */
    public static String sign(byte[] data, String method) {
        byte[] credential = UcsEnvironment.getCredential();
        // Null data also returns null and is logged under the same message.
        if (credential == null || data == null) {
            UcsLog.LOG.e("CredentialSign", "no credential");
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(credential, "HmacSHA256"));
            // The method goes into the MAC before the data, so the same body signed for two
            // methods gives two different signatures.
            mac.update(method.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(mac.doFinal(data), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            UcsLog.LOG.e("CredentialSign", "sign failed: " + e.getMessage());
            return null;
        }
    }
}
