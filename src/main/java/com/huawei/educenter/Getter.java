/*
 * One-method conversion of untyped data to T, with null when it can't convert.
 */
package com.huawei.educenter;

/**
 * Turns a piece of data into a value of type T; null when it can't.
 */
public interface Getter<T> {
    T get(Object data);
}
