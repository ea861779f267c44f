/*
 * One-method contract; each implementation decides what text the network kit receives.
 */
package com.huawei.educenter;

/**
 * Supplies the options string that NetworkKit is initialised with.
 */
public interface NetworkKitOptionsProvider {
    String getInitOptions();
}
