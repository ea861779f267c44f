/*
 * Holds one long value, set once at construction and read through getValue.
 */
package com.huawei.educenter;

/**
 * Timed value class.
 */
public class TimeValue {
    private long value;

    public TimeValue(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
