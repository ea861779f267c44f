package com.huawei.educenter;

/**
 * initialize does nothing; createRegistry only defers to the base class.
 */
class EmptyTaskHolder extends BaseModule {
    @Override
    protected void initialize() {
    }

    @Override
    protected ServiceRegistry2 createRegistry() {
        return super.createRegistry();
    }

}
