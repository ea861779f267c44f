/*
 * A BaseProxy subclass that keeps the inherited options and does nothing when initialized.
 */
package com.huawei.educenter;

public class ProxyFragment extends BaseProxy {
    @Override
    protected ProxyOptions getOptions() {
        return super.getOptions();
    }

    @Override
    protected void onInitialize() {
    }
}
