/*
 * Returns a clone of the byte array, or an empty array for null.
 */
package com.huawei.educenter;

public final class ByteArrayUtils {

    public static byte[] copyBytes(byte[] bytes) {
        return bytes == null? new byte[0] : bytes.clone();
    }
}
