/*
 * Process-wide flag, false until setNetworkAccess changes it.
 */
package com.huawei.quickcard.base.grs;

/**
 * Whether the card engine may use the network; off until the user has agreed to the terms.
 */
public final class CardServerConfig {
    /**
     * Volatile so a value set on one thread is seen by readers on other threads.
     */
    private static volatile boolean networkAccess;

    private CardServerConfig() {
    }

    public static void setNetworkAccess(boolean access) {
        networkAccess = access;
    }

    public static boolean isNetworkAccess() {
        return networkAccess;
    }
}
