/*
 * Contract for one SSL provider. matchesSocket picks the adapter for a socket and isAvailable
 * tells whether the provider can be used. configureSocket sets the hostname and protocols, and
 * getApplicationProtocol reads the chosen protocol back.
 */
package com.huawei.educenter;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

/**
 * Sets up TLS extensions (ALPN) on the sockets of one SSL provider.
 */
public interface SslSocketAdapter {
    boolean matchesSocket(SSLSocket sslSocket);

    boolean isAvailable();

    String getApplicationProtocol(SSLSocket sslSocket);

    void configureSocket(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols);
}
