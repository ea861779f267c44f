/*
 * A module with no setup of its own that uses the base class registry unchanged.
 */
package com.huawei.educenter;

public class StubPanel extends BaseModule {

    @Override
    protected void initialize() {

    }

    @Override
    protected ServiceRegistry2 createRegistry() {
        return super.createRegistry();
    }

}
