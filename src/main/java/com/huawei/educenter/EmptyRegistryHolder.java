/*
 * BaseModule subclass that does no initialization work and keeps the registry created by the base
 * class.
 */
package com.huawei.educenter;

public class EmptyRegistryHolder extends BaseModule {
    @Override
    protected void initialize() {
    }

    @Override
    protected ServiceRegistry2 createRegistry() {
        return super.createRegistry();
    }
}
