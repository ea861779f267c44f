/*
 * Hands map creation to Guava, which sizes the table from the expected entry count instead of from
 * a raw initial capacity.
 */
package com.huawei.educenter;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Map makers shared through MapFactory.
 */
class MapFactoryBase {
    /**
     * A hash map that holds expectedSize entries without growing.
     */
    public static <K, V> Map<K, V> newMapWithExpectedSize(int expectedSize) {
        return Maps.newHashMapWithExpectedSize(expectedSize);
    }
}
