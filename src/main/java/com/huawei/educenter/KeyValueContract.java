/*
 * Generic key-value contract that adds no members to BaseKeyValueContract.
 */
package com.huawei.educenter;

public interface KeyValueContract<K, V> extends BaseKeyValueContract<K, V> {
}
