/*
 * Static Base64 encoding and decoding without line breaks. A null input gives an empty string or
 * an empty array instead of an exception.
 */
package com.huawei.educenter;

import android.util.Base64;

/**
 * Stores key bytes as Base64 text and reads them back.
 */
public final class KeyEncoder {
    private KeyEncoder() {
    }

    public static String encode(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return text == null ? new byte[0] : Base64.decode(text, Base64.NO_WRAP);
    }
}
