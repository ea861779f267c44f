/*
 * Static helpers that draw from one shared SecureRandom: raw bytes, text from a 62-character
 * alphabet, and a hex key built from 32 bytes.
 */
package com.huawei.educenter;

import java.security.SecureRandom;

/**
 * Random bytes and text for keys, IVs and salts.
 */
public final class RandomUtils {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtils() {
    }

    public static byte[] generateBytes(int length) {
        // Zero gives an empty array; a negative length throws.
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * Letters and digits only, so the text is also valid Base64.
     */
    public static String generateString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is an independent uniform pick from the 62 letters and digits. Length
            // 0 gives an empty string, and a negative length throws from the StringBuilder.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String randomString(int length) {
        return generateString(length);
    }

    /**
     * A 256-bit key as 64 hex digits.
     */
    public static String generateSecretKey() {
        return HexUtils.toHex(generateBytes(32));
    }
}
