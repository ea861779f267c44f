/*
 * Computes SHA-256 digests of text or bytes, returning an empty array instead of null or an
 * exception when the input is null or the algorithm is missing.
 */
package com.huawei.educenter;

import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Sha256Utils {
    public static byte[] sha256Text(String str) {
        // Text is encoded with the platform default charset, so non-ASCII input hashes differently
        // on systems whose default differs.
        return str == null ? new byte[0] : sha256Bytes(str.getBytes(Charset.defaultCharset()));
    }

    public static byte[] sha256Bytes(byte[] bArr) {
        if (bArr == null) {
            return new byte[0];
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(bArr);
            if (digest != null) {
                return digest;
            }
            return new byte[0];
        } catch (NoSuchAlgorithmException unused) {
            // Failure and null input both give a zero-length array, while a real digest is always
            // 32 bytes, so length 0 marks either case.
            Log.e("SHA256", "NoSuchAlgorithmException: 'SHA-256'");
            return new byte[0];
        }
    }
}
