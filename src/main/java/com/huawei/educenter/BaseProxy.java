/*
 * Each proxy gets one options object, created with it and never replaced; subclasses set it up in
 * onInitialize.
 */
package com.huawei.educenter;

/**
 * A proxy with its options, which a subclass initialises.
 */
public abstract class BaseProxy {
    private final ProxyOptions options = new ProxyOptions();

    protected ProxyOptions getOptions() {
        return options;
    }

    protected abstract void onInitialize();
}
