// Stand-in for the secure SDK's SecureSSLSocketFactory: its host name verifiers, done by OkHttp's verifier.
package com.huawei.secure.android.common.ssl;

import javax.net.ssl.HostnameVerifier;

import okhttp3.internal.tls.OkHostnameVerifier;

public final class SecureSSLSocketFactory {
    /** Wildcards match one label only, as browsers do. */
    public static final HostnameVerifier BROWSER_COMPATIBLE_HOSTNAME_VERIFIER = OkHostnameVerifier.INSTANCE;

    public static final HostnameVerifier STRICT_HOSTNAME_VERIFIER = OkHostnameVerifier.INSTANCE;

    private SecureSSLSocketFactory() {
    }
}
