/*
 * Card adapter whose initialization step does nothing.
 */
package com.huawei.educenter;

public class DefaultCardAdapter extends BaseCardAdapter {
    @Override
    public void init() {

    }
}
