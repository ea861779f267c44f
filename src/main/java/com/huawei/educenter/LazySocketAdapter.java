/*
 * Puts off making the real socket adapter until a socket needs configuring or its protocol read,
 * then reuses that one delegate for every later socket.
 */
package com.huawei.educenter;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

/**
 * An adapter whose delegate is made by its factory for the first socket the factory matches.
 */
public final class LazySocketAdapter implements SslSocketAdapter {
    /**
     * Tells which sockets it serves and makes the adapter for them.
     */
    public interface Factory {
        boolean matches(SSLSocket sslSocket);

        SslSocketAdapter create(SSLSocket sslSocket);
    }

    private final Factory factory;

    private SslSocketAdapter delegate;

    public LazySocketAdapter(Factory factory) {
        this.factory = factory;
    }

    /**
     * Synchronized, so at most one delegate is made. Once made it is returned for every socket,
     * matched or not; until then an unmatched socket gets null.
     */
    private synchronized SslSocketAdapter getDelegate(SSLSocket sslSocket) {
        if (delegate == null && factory.matches(sslSocket)) {
            delegate = factory.create(sslSocket);
        }
        return delegate;
    }

    @Override
    public boolean matchesSocket(SSLSocket sslSocket) {
        return factory.matches(sslSocket);
    }

    @Override
    public boolean isAvailable() {
        // Reported available even before any delegate exists.
        return true;
    }

    @Override
    public String getApplicationProtocol(SSLSocket sslSocket) {
        SslSocketAdapter adapter = getDelegate(sslSocket);
        // Null when no delegate could be made for this socket.
        return adapter == null ? null : adapter.getApplicationProtocol(sslSocket);
    }

    @Override
    public void configureSocket(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols) {
        SslSocketAdapter adapter = getDelegate(sslSocket);
        if (adapter != null) {
            adapter.configureSocket(sslSocket, hostname, protocols);
        }
    }
}
