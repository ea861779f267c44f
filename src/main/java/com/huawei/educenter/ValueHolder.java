package com.huawei.educenter;

import java.io.Serializable;

/**
 * A class for holding a value.
 *
 * @param <T>
 *         - the type of the value to be held.
 */
public final class ValueHolder<T> implements Serializable {
    /**
     * the value being held.
     */
    public T value;

    @Override
    public String toString() {
        // Prints "null" when no value is held, instead of throwing.
        return String.valueOf(value);
    }
}
