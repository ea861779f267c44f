/*
 * Static helpers over Collections: a shared empty map, an ordered snapshot and a live view, all of
 * which reject writes with UnsupportedOperationException.
 */
package com.huawei.educenter;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Read-only maps.
 */
final class MapHelper {
    private MapHelper() {
    }

    static <K, V> Map<K, V> emptyMap() {
        return Collections.emptyMap();
    }

    /**
     * A read-only copy that keeps the entry order; later changes of the source don't show.
     */
    static <K, V> Map<K, V> copyOf(Map<? extends K, ? extends V> map) {
        // Copying into a LinkedHashMap first keeps the source's iteration order in the snapshot.
        return Collections.unmodifiableMap(new LinkedHashMap<K, V>(map));
    }

    /**
     * A read-only view: changes of the source show through.
     */
    static <K, V> Map<K, V> unmodifiableMap(Map<? extends K, ? extends V> map) {
        return Collections.unmodifiableMap(map);
    }
}
