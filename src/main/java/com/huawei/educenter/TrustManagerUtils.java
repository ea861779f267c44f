/*
 * Asks the platform's default TrustManagerFactory for its trust managers over the system key store
 * and returns the first X.509 one.
 */
package com.huawei.educenter;

import android.content.Context;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the trust manager for HTTPS connections: it trusts the system's CA certificates.
 */
public final class TrustManagerUtils {
    private TrustManagerUtils() {
    }

    public static X509TrustManager create(Context context)
            throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default CA store.
        factory.init((KeyStore) null);
        // getTrustManagers may list other kinds of manager, so the loop picks the first
        // X509TrustManager.
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        // Reached only when the factory offers no X.509 manager; callers get it as a checked
        // KeyStoreException.
        throw new KeyStoreException("no X509TrustManager");
    }
}
