/*
 * Only the single object in INSERT is possible because the constructor is private, so INSTANCE is
 * the one instance.
 */
package com.huawei.educenter;

/**
 * Singleton utility class.
 */

public final class InstanceHolder {

    public static final InstanceHolder INSTANCE = new InstanceHolder();

    private InstanceHolder() {
    }
}
