/*
 * Static holder of one playback controller. create returns whatever was set last, and null until
 * setProvider is called.
 */
package com.huawei.educenter;

/**
 * The provider ProviderRegistry2 hands out for keys with none of their own; set once the network
 * may be used.
 */
public final class DefaultProviderFactory {
    /**
     * Volatile so that a provider set on one thread is seen by the others.
     */
    private static volatile PlaybackController provider;

    private DefaultProviderFactory() {
    }

    public static void setProvider(PlaybackController defaultProvider) {
        provider = defaultProvider;
    }

    public static PlaybackController create() {
        return provider;
    }
}
