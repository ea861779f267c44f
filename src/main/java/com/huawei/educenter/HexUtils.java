/*
 * Converts bytes to lower-case hex text and reads text from a reader up to a size cap.
 */
package com.huawei.educenter;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Hex text of bytes (e.g. digests), and bounded reading of response text.
 */
public final class HexUtils {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtils() {
    }

    /**
     * Two lower-case hex digits per byte.
     */
    public static String toHex(byte[] bytes) {
        // The capacity is exact: two characters per byte.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The shift keeps the sign, so the mask keeps only the high nibble; byte 0xA5 (-91)
            // gives -6 & 0xf = 10, which is 'a', and then '5'.
            sb.append(DIGITS[(b >> 4) & 0xf]).append(DIGITS[b & 0xf]);
        }
        return sb.toString();
    }

    /**
     * Gives the same result as toHex.
     */
    public static String toHexString(byte[] bytes) {
        return toHex(bytes);
    }

    /**
     * Reads the whole text, which must not be longer than maxChars.
     *
     * @throws IOException when reading fails or the text is longer than maxChars
     */
    public static String readLimited(BufferedReader reader, int maxChars) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        int read;
        while ((read = reader.read(buffer)) != -1) {
            // The check comes before the append, so the builder never grows past maxChars; with
            // maxChars 5000, reads of 4096 and then 904 pass, and one more character throws.
            if (sb.length() + read > maxChars) {
                throw new IOException("text longer than " + maxChars + " chars");
            }
            sb.append(buffer, 0, read);
        }
        return sb.toString();
    }
}
