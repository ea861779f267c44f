package com.huawei.educenter;

import java.util.Hashtable;

class DigestSizeTable {
    /**
     * Keyed by digest name; callers look up by exact string, including the "/224" and "/256"
     * forms.
     */
    static final Hashtable digestSizes = new Hashtable();

    static {
        digestSizes.put("SHA-1", IntValues.of(128));
        digestSizes.put("SHA-224", IntValues.of(192));
        digestSizes.put("SHA-256", IntValues.of(256));
        digestSizes.put("SHA-384", IntValues.of(256));
        digestSizes.put("SHA-512", IntValues.of(256));
        digestSizes.put("SHA-512/224", IntValues.of(192));
        digestSizes.put("SHA-512/256", IntValues.of(256));
    }

    /**
     * True only when strictly longer; a 32-byte digest against 32 gives false, and null gives
     * false.
     */
    static boolean hasLengthAbove(byte[] digest, int byteLength) {
        if (digest == null || digest.length <= byteLength) {
            return false;
        }
        return true;
    }

}
