/*
 * Declares a store with close, execute, value access, putLong and putString writes by int index,
 * total and count queries, and reset.
 */
package com.huawei.educenter;

public interface CounterStore {
    void close();

    void execute();

    Object getValue();

    void putLong(int n, long value);

    void putString(int n, String value);

    long getTotal();

    void reset();

    long getCount();
}
