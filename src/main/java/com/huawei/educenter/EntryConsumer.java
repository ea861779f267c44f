/*
 * Lambda-friendly callback that takes a key and value as one Pair2.
 */
package com.huawei.educenter;

@FunctionalInterface
public interface EntryConsumer<K, V> {
    void accept(Pair2<K, V> keyValuePair);
}
