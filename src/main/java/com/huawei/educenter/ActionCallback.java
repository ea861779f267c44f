/*
 * Single-method callback that runs an action with no arguments or result.
 */
package com.huawei.educenter;

public interface ActionCallback {
    void execute();
}
