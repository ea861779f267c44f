/*
 * Supplies TLS building blocks: a trust manager from TrustManagerUtils and a socket factory from
 * SecureSSLSocketFactoryNew, both built on the application context, plus the browser-compatible
 * hostname verifier. Checked setup failures are rethrown as AssertionError, an Error that a catch
 * of Exception does not stop.
 */
package com.huawei.educenter;

import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactoryNew;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 提供安全的SSL套接字工厂、信任管理器和主机名校验器。
 */
public class SslFactoryProvider {

    public SslFactoryProvider() {}

    /**
     * Returns the {@link X509TrustManager}.
     */
    public X509TrustManager getTrustManager() {
        X509TrustManager trustManager;
        try {
            // Both getters pass the application context taken from AppContextHolder2, not the
            // holder's context itself.
            trustManager = TrustManagerUtils.create(
                AppContextHolder2.getInstance().getContext().getApplicationContext());
        } catch (IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException e) {
            // The original exception becomes the cause, so the certificate or key store problem
            // stays visible in the stack trace.
            throw new AssertionError(e);
        }
        return trustManager;
    }

    /**
     * Returns the {@link SSLSocketFactory}.
     */
    public SSLSocketFactory getSslSocketFactory() {
        SSLSocketFactory socketFactory;
        try {
            // Besides the trust manager's failures, this call can also fail with
            // KeyManagementException or IllegalAccessException.
            socketFactory = SecureSSLSocketFactoryNew.getInstance(
                AppContextHolder2.getInstance().getContext().getApplicationContext());
        } catch (NoSuchAlgorithmException | KeyManagementException | CertificateException
                | IOException | KeyStoreException | IllegalAccessException e) {
            throw new AssertionError(e);
        }
        return socketFactory;
    }

    /**
     * Returns the {@link HostnameVerifier}.
     */
    public HostnameVerifier getHostnameVerifier() {
        // Returns the same static verifier on every call.
        return SecureSSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
    }
}
