/*
 * Creates a KeyStore of the platform's default type and loads it from the given stream and
 * password when constructed; any load failure is thrown to the caller.
 */
package com.huawei.educenter;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * A key store of the platform's default type (BKS on Android), loaded from a stream.
 */
public class BaseKeyStore {
    protected final KeyStore keyStore;

    public BaseKeyStore(InputStream inputStream, String pass)
            throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
        keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // A null password becomes a null char array, which makes the load skip the integrity
        // check.
        keyStore.load(inputStream, pass == null ? null : pass.toCharArray());
    }
}
