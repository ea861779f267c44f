package com.huawei.educenter;

/**
 * Takes a primitive int, avoiding the boxing a Consumer<Integer> would need.
 */
public interface IntReceiver {

    /**
     * Accepts an integer value.
     */
    void accept(final int value);
}
