package com.huawei.educenter;

/**
 * onPrepare registers nothing, and the parent's registry is returned as is.
 */
public class EmptyRegistryHolder extends RegistryHolder {
    @Override
    protected void onPrepare() {
    }

    @Override
    protected ServiceRegistry2 getRegistry() {
        return super.getRegistry();
    }
}
