/*
 * Read access to a JSON object: get by key, the key list, size and emptiness.
 */
package com.huawei.educenter;

/**
 * A JSON object: values looked up by key.
 */
public interface JsonObjectLike {
    Object get(String key);

    boolean isEmpty();

    String[] keys();

    int size();
}
