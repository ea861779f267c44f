/*
 * An abstract subclass that only passes its backing map to MapBackedMultimap.
 */
package com.huawei.educenter;

import java.util.Collection;
import java.util.Map;

abstract class MapBackedMultimapBase<K, V> extends MapBackedMultimap<K, V> {
    MapBackedMultimapBase(Map<K, Collection<V>> map) {
        super(map);
    }
}
