/*
 * Lets card code read, write, slice, measure and print data without knowing its concrete type;
 * WrapDataUtils supplies the implementation.
 */
package com.huawei.quickcard.base.wrapper;

/**
 * Reads and writes one kind of card data (JSON, script objects, maps and lists) by string keys.
 */
public interface DataWrapper {
    Object get(Object data, String key);

    void set(Object data, String key, Object value);

    Object slice(Object data, int start, int end);

    int size(Object data);

    boolean isArray(Object data);

    String toString(Object data);

    String stringify(Object data);
}
