/*
 * Minimal indexed read access to a JSON array: get by index, and size.
 */
package com.huawei.educenter;

/**
 * A JSON array: values looked up by index.
 */
public interface JsonArrayLike {
    Object get(int index);

    int size();
}
