package com.huawei.educenter;

/**
 * Kinds of cryptographic operation.
 */
public enum CryptoOperation {
    /**
     * AGREEMENT.
     */
    AGREEMENT,

    /**
     * Encryption.
     */
    ENCRYPTION,

    /**
     * Decryption.
     */
    DECRYPTION,

    /**
     * Generate key.
     */
    KEYGEN,

    /**
     * Signing.
     */
    SIGNING,

    /**
     * Verifying a signature.
     */
    VERIFYING,

    /**
     * Authentication.
     */
    AUTHENTICATION,

    /**
     * Verification.
     */
    VERIFICATION,

    /**
     * PRF.
     */
    PRF,

    /**
     * any operation.
     */
    ANY;

}
