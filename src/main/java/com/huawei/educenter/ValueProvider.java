package com.huawei.educenter;

/**
 * Provider of a value.
 *
 * @param <T> value type
 */
public interface ValueProvider<T> {

    /**
     * Get the value.
     *
     * @return value
     */
    T getValue();
}
