/*
 * Hashes the given text with Sha256Utils.sha256Text and hex-encodes the digest with HexUtils, so
 * equal strings always give equal digests.
 */
package com.huawei.educenter;

/**
 * Digest of a package signature, as written in the allowed-caller list ("package_digest").
 */
public final class SignatureUtils {
    private SignatureUtils() {
    }

    /**
     * SHA-256 of the signature's char string, as lower-case hex.
     */
    public static String digest(String signature) {
        return HexUtils.toHex(Sha256Utils.sha256Text(signature));
    }
}
