/*
 * Mutable settings for one HTTP client. The defaults are 10-second connect, read and write
 * timeouts, and a pool of up to 8 idle connections kept for 10 minutes.
 */
package com.huawei.educenter;

/**
 * Settings of one HTTP client: timeouts in seconds and the shared connection pool's size.
 */
public class HttpClientConfig {
    private int connectTimeout = 10;
    private int readTimeout = 10;
    /**
     * This field has no setter, so it stays 10 seconds; the same holds for the pool settings
     * below.
     */
    private int writeTimeout = 10;
    private int maxIdleConnections = 8;
    private int keepAliveMinutes = 10;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public int getMaxIdleConnections() {
        return maxIdleConnections;
    }

    public int getKeepAliveMinutes() {
        return keepAliveMinutes;
    }
}
