package com.huawei.educenter;

public class StubPanel extends BasePanel {

    /**
     * Does nothing on init. The registry comes unchanged from BasePanel.
     */
    @Override
    protected void onInit() {

    }

    @Override
    protected ServiceRegistry2 getServiceRegistry() {
        return super.getServiceRegistry();
    }

}
