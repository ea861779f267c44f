/*
 * Declares init, clear and a method that signs a user name's bytes together with a nonce into a
 * string.
 */
package com.huawei.educenter;

public interface CredentialSigner {
    void init();

    String signCredentialData(byte[] userName, String nonce);

    void clear();
}
