/*
 * Two-method contract: reads return defValue when nothing is stored, and writes store text under a
 * key.
 */
package com.huawei.educenter;

/**
 * A store of text values under keys of type K.
 */
public interface BaseKeyValueContract<K, V> {
    String getString(K key, String defValue);

    void putString(K key, String value);
}
