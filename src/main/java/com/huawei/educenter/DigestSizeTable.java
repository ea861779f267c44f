/*
 * Holds a static table mapping SHA digest algorithm names to integer sizes, filled once at class
 * load, plus a length check for byte arrays.
 */
package com.huawei.educenter;

import java.util.Hashtable;

import org.bouncycastle.util.Integers;

class DigestSizeTable {
    static final Hashtable digestSizes = new Hashtable();

    static {
        digestSizes.put("SHA-1", Integers.valueOf(128));
        digestSizes.put("SHA-224", Integers.valueOf(192));
        digestSizes.put("SHA-256", Integers.valueOf(256));
        digestSizes.put("SHA-384", Integers.valueOf(256));
        digestSizes.put("SHA-512", Integers.valueOf(256));
        digestSizes.put("SHA-512/224", Integers.valueOf(192));
        digestSizes.put("SHA-512/256", Integers.valueOf(256));
    }

    /**
     * True only when digest is non-null and strictly longer than byteLength; an array exactly
     * byteLength long returns false.
     */
    static boolean hasLengthAbove(byte[] digest, int byteLength) {
        if (digest == null || digest.length <= byteLength) {
            return false;
        }
        return true;
    }

}
