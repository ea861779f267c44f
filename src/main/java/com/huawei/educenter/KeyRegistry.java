/*
 * A class that cannot be instantiated and only groups the nested KeySource interface.
 */
package com.huawei.educenter;

/**
 * Holds the kinds of keyed data sources.
 */
public final class KeyRegistry {
    private KeyRegistry() {
    }

    /** A source whose current key is read each time a value is wanted. */
    public interface KeySource {
        Object getKey();
    }
}
