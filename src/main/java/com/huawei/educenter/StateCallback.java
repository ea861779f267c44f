package com.huawei.educenter;

/**
 * The receiver a ResettableState hands its state changes to; ResettableState only keeps it.
 */
public interface StateCallback {
}
