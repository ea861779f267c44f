/*
 * Declares three boolean queries an implementation answers about one capability.
 */
package com.huawei.educenter;

/**
 * The interface CapabilityChecker.
 */
public interface CapabilityChecker {

    public abstract boolean isSupported();

    public abstract boolean isEnabled();

    public abstract boolean isAvailable();
}
