/*
 * Declares a single no-argument reset() method with no return value.
 */
package com.huawei.educenter;

public interface Resettable {
    void reset();
}
