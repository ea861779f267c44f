/*
 * Encrypts and decrypts byte arrays with AES in GCM mode through one shared run method, using the
 * key and IV the caller supplies. Any crypto or argument failure is logged and turned into an
 * empty array. decryptString adds Base64 decoding through KeyEncoder and UTF-8 decoding on top of
 * decrypt.
 */
package com.huawei.educenter;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM with a given key and IV; a failure gives an empty result.
 */
public final class AesCipherUtil {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private AesCipherUtil() {
    }

    public static byte[] encrypt(byte[] data, byte[] key, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    public static byte[] decrypt(byte[] data, byte[] key, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, data, key, iv);
    }

    /**
     * Decrypts Base64 text (see KeyEncoder) to UTF-8 text.
     */
    public static String decryptString(String data, byte[] key, byte[] iv) {
        // A failed decryption gives an empty array, so this returns an empty string instead of
        // throwing.
        return new String(decrypt(KeyEncoder.decode(data), key, iv), StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The tag is 128 bits, so the ciphertext is the plaintext plus 16 bytes. Decrypting
            // with a wrong key or IV, or altered data, fails the tag check and lands in the catch.
            // The key must be 16, 24 or 32 bytes long.
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            AppLog.warn2("AesCipherUtil", "aes failed: " + e.getClass().getSimpleName());
            // An empty array signals failure; a successful encrypt never returns one, because its
            // output always carries the 16-byte tag.
            return new byte[0];
        }
    }
}
