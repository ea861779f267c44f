/*
 * getKey supplies the same alias key to both directions and generates it when the alias is
 * missing. encrypt lets the cipher choose a fresh IV on each call, and decrypt reads that IV back
 * from the input. Failures are logged by exception class name only.
 */
package com.huawei.educenter;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES-GCM under a key of the Android keystore, made under the alias on first use. The output is
 * the IV length, the IV and the cipher text; a failure gives an empty result.
 */
public final class KeystoreCipher {
    private static final String PROVIDER = "AndroidKeyStore";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private KeystoreCipher() {
    }

    public static byte[] encrypt(String alias, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(alias));
            // The cipher chooses the IV during init; it is read back so it can be stored with the
            // output.
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(data);
            // For example, a 12-byte IV and 20 bytes of cipher text give 33 bytes: one length
            // byte, then the IV, then the text.
            return ByteBuffer.allocate(1 + iv.length + encrypted.length).put((byte) iv.length).put(iv).put(encrypted)
                    .array();
        } catch (GeneralSecurityException | java.io.IOException | RuntimeException e) {
            AppLog.warn2("KeystoreCipher", "encrypt failed: " + e.getClass().getSimpleName());
            return new byte[0];
        }
    }

    public static byte[] decrypt(String alias, byte[] data) {
        try {
            // An empty input fails here with an index exception, and the catch turns it into an
            // empty result.
            int ivLength = data[0];
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The tag length is 128 bits, and the IV is read from the bytes just after the length
            // byte.
            cipher.init(Cipher.DECRYPT_MODE, getKey(alias), new GCMParameterSpec(128, data, 1, ivLength));
            // In the example above, this decrypts 20 bytes starting at offset 13.
            return cipher.doFinal(data, 1 + ivLength, data.length - 1 - ivLength);
        } catch (GeneralSecurityException | java.io.IOException | RuntimeException e) {
            AppLog.warn2("KeystoreCipher", "decrypt failed: " + e.getClass().getSimpleName());
            return new byte[0];
        }
    }

    private static SecretKey getKey(String alias) throws GeneralSecurityException, java.io.IOException {
        KeyStore keyStore = KeyStore.getInstance(PROVIDER);
        // The Android keystore takes no stream or password, so load receives null.
        keyStore.load(null);
        if (keyStore.containsAlias(alias)) {
            return ((KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null)).getSecretKey();
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, PROVIDER);
        // The key is limited to GCM with no padding, the same mode that TRANSFORMATION names.
        generator.init(new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
