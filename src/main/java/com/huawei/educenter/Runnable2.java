package com.huawei.educenter;

/**
 * A runnable interface.
 */
public interface Runnable2 {
    /**
     * Takes no arguments, returns nothing and declares no checked exceptions.
     */
    void run();
}
