package com.huawei.educenter;

/**
 * 接收键和值两个参数的函数，它返回一个int值。
 *
 */
@FunctionalInterface
public interface ToIntKeyValueFunction<K, V> {

    /**
     * 根据其参数计算一个int值
     */
    int compute(K key, V value);
}
