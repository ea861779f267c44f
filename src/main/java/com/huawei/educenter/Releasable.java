/*
 * A single-method contract for objects whose owner must release them when done.
 */
package com.huawei.educenter;

/**
 * An object that holds something to let go of when its owner is done with it.
 */
public interface Releasable {
    void release();
}
