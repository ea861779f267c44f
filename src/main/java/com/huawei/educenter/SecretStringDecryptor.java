/*
 * Decrypts Base64 text into UTF-8 strings with a key derived once, in the constructor. The four
 * Base64-decoded parts and 5000 go to CipherUtil.deriveKey. If any part is null, no key is made,
 * and decrypt then returns its input unchanged.
 */
package com.huawei.educenter;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;

class SecretStringDecryptor implements StringDecryptor {
    private SecretKey key;

    SecretStringDecryptor(String part1, String part2, String part3, String part4) throws InvalidKeySpecException, NoSuchAlgorithmException, IllegalArgumentException {
        if (part1 != null && part2 != null && part3 != null && part4 != null) {
            this.key = CipherUtil.deriveKey(Base64Util.decode(part1), Base64Util.decode(part2), Base64Util.decode(part3), Base64Util.decode(part4), 5000);
        }
    }

    @Override
    public String decrypt(String cipherText, String defaultValue) {
        if (this.key == null) {
            return cipherText;
        }
        try {
            return new String(CipherUtil.decrypt(this.key, Base64Util.decode(cipherText)), "UTF-8");
        } catch (UnsupportedEncodingException | GeneralSecurityException | IllegalArgumentException e) {
            return defaultValue;
        }
    }
}
