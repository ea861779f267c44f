/*
 * Provides a single no-op callback method and holds no state.
 */
package com.huawei.educenter;

public class DefaultCallback {
    /**
     * does nothing.
     */
    public void noOp() {
    }
}
