package com.huawei.educenter;

/**
 * onPrepare does nothing; getRegistry only defers to the base class.
 */
class EmptyTaskHolder extends BaseTaskHolder {
    @Override
    protected void onPrepare() {
    }

    @Override
    protected ServiceRegistryHandle getRegistry() {
        return super.getRegistry();
    }

}
