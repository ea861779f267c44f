// Stand-in for the secure SDK's SecureSSLSocketFactoryNew: a TLS socket factory trusting the system's CA certificates.
package com.huawei.secure.android.common.ssl;

import android.content.Context;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class SecureSSLSocketFactoryNew {
    private static volatile SSLSocketFactory instance;

    private SecureSSLSocketFactoryNew() {
    }

    public static SSLSocketFactory getInstance(Context context) throws NoSuchAlgorithmException,
            KeyManagementException, CertificateException, IOException, KeyStoreException, IllegalAccessException {
        if (instance == null) {
            synchronized (SecureSSLSocketFactoryNew.class) {
                if (instance == null) {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, null, null);
                    instance = sslContext.getSocketFactory();
                }
            }
        }
        return instance;
    }
}
