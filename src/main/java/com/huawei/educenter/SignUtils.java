/*
 * Gets a CredentialSigner through RemoteServiceClient and turns a missing result into an
 * IOException.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import java.io.IOException;

/**
 * Signs request bodies for the server methods that check a client signature, with the UCS
 * credential signer.
 */
public final class SignUtils {
    private SignUtils() {
    }

    /**
     * @throws IOException when no signature could be made
     */
    public static String signData(byte[] data, String method) throws IOException {
        // The signer is looked up afresh on every call, and a null signer is handled like an empty
        // signature.
        CredentialSigner signer = RemoteServiceClient.getConnection().lookup("UCSSign").create(CredentialSigner.class);
        String sign = signer == null ? null : signer.signCredentialData(data, method);
        // Null and empty signatures both become an IOException naming the method, so callers never
        // get an empty sign back.
        if (TextUtils.isEmpty(sign)) {
            throw new IOException("no client signature for " + method);
        }
        return sign;
    }
}
