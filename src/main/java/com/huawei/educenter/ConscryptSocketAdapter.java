/*
 * Lets an OkHttp-style socket layer use Conscrypt for TLS sockets. The shared factory accepts a
 * socket only when the Conscrypt platform is supported and the socket is a Conscrypt socket, and
 * then hands out an adapter. That adapter reads the negotiated ALPN protocol and turns on session
 * tickets and the ALPN list. The companion exposes that same factory object. Every entry point
 * first passes its socket argument to Checks.checkNotNull together with the parameter name.
 */
package com.huawei.educenter;

import java.util.List;

import javax.net.ssl.SSLSocket;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.Protocol;
import okhttp3.internal.platform.ConscryptPlatform;
import okhttp3.internal.platform.Platform;

import org.conscrypt.Conscrypt;

/**
 * Adapts Conscrypt SSL sockets.
 */
public final class ConscryptSocketAdapter implements SslSocketAdapter {

    /**
     * A companion-style holder built with a null marker, so callers can reach the factory through
     * COMPANION.getFactory().
     */
    public static final Companion COMPANION = new Companion(null);

    public static final class Companion {
        private Companion() {

        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final LazySocketAdapter.Factory getFactory() {
            return ConscryptSocketAdapter.getFactory();
        }
    }

    /**
     * One shared factory instance. matches checks both platform support and socket type, so create
     * should only follow a true matches. create ignores the socket and returns a new adapter,
     * because the adapter holds no state.
     */
    private static final LazySocketAdapter.Factory FACTORY = new LazySocketAdapter.Factory() {
        @Override
        public boolean matches(SSLSocket sslSocket) {
            Checks.checkNotNull(sslSocket, "sslSocket");
            return ConscryptPlatform.Companion.isSupported() && Conscrypt.isConscrypt(sslSocket);
        }

        @Override
        public SslSocketAdapter create(SSLSocket sslSocket) {
            Checks.checkNotNull(sslSocket, "sslSocket");
            return new ConscryptSocketAdapter();
        }
    };

    public static final LazySocketAdapter.Factory getFactory(){
        return FACTORY;
    }

    @Override
    public boolean matchesSocket(SSLSocket sslSocket) {
        Checks.checkNotNull(sslSocket, "sslSocket");
        // Checks only the socket type, not platform support; isAvailable reports platform support
        // separately.
        return Conscrypt.isConscrypt(sslSocket);
    }

    @Override
    public boolean isAvailable() {
        return ConscryptPlatform.Companion.isSupported();
    }

    @Override
    public String getApplicationProtocol(SSLSocket sslSocket) {
        Checks.checkNotNull(sslSocket, "sslSocket");
        // Returns null for a socket that is not Conscrypt instead of throwing.
        return matchesSocket(sslSocket) ? Conscrypt.getApplicationProtocol(sslSocket) : null;
    }

    @Override
    public void configureSocket(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols) {
        Checks.checkNotNull(sslSocket, "sslSocket");
        Checks.checkNotNull(protocols, "protocols");
        // Sockets that are not Conscrypt are left unchanged, and hostname is never used.
        if (matchesSocket(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true);
            // alpnProtocolNames maps the Protocol list to name strings, and toArray(new String[0])
            // gives the String[] that Conscrypt needs.
            Conscrypt.setApplicationProtocols(sslSocket,
                    Platform.Companion.alpnProtocolNames(protocols).toArray(new String[0]));
        }
    }
}
