package com.huawei.educenter;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * Key store loaded from a stream.
 *
 * @deprecated
 */
@Deprecated
public class LegacyKeyStore extends BaseKeyStore {

    /**
     * Creates a new instance loaded from the given stream.
     *
     * @param inputStream the stream to read the key store data from
     * @param pass        the password of the key store
     */
    @Deprecated
    public LegacyKeyStore(InputStream inputStream, String pass)
            throws CertificateException, NoSuchAlgorithmException,
            KeyStoreException, IOException {
        // The base constructor does all the loading, and its checked exceptions propagate to the
        // caller unchanged.
        super(inputStream, pass);
    }
}
