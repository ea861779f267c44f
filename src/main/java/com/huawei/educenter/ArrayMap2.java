package com.huawei.educenter;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A {@link Map} on top of {@link MultiValueMap}, which keeps keys and values in a single array;
 * the key of entry {@code index} is at {@code index << 1} and its value right after it.
 *
 * @param <K>
 *         the type of the keys
 * @param <V>
 *         the type of the values
 */
public class ArrayMap2<K, V> extends MultiValueMap<K, V> implements Map<K, V> {
    /**
     * Created lazily by collections() and then shared by all three views.
     */
    MapCollections<K, V> collections;

    public ArrayMap2() {
        super();
    }

    /**
     * Create a new map with a given initial capacity.
     */
    public ArrayMap2(int capacity) {
        super(capacity);
    }

    /**
     * Create a new map with the mappings from the given map.
     */
    public ArrayMap2(MultiValueMap map) {
        super(map);
    }

    /**
     * The views are built once and reused. Each one reads and writes through this map, so changes
     * show in both directions.
     */
    private MapCollections<K, V> collections() {
        if (collections == null) {
            collections = new MapCollections<K, V>() {
                @Override
                protected int colGetSize() {
                    return size;
                }

                @Override
                protected Map<K, V> colGetMap() {
                    return ArrayMap2.this;
                }

                @Override
                protected Object colGetTable(int index, int offset) {
                    // Offset 0 selects the key and 1 the value. For example, the value of entry 3
                    // is at array[7].
                    return array[(index << 1) + offset];
                }

                @Override
                protected int colIndexOfKey(Object key) {
                    return indexOfKey(key);
                }

                @Override
                protected int colIndexOfValue(Object value) {
                    return indexOfValue(value);
                }

                @Override
                protected void colPut(K key, V value) {
                    put(key, value);
                }

                @Override
                protected void colRemove(int index) {
                    removeAt(index);
                }

                @Override
                protected V colSetValue(int index, V value) {
                    return setValueAt(index, value);
                }

                @Override
                protected void colClear() {
                    clear();
                }
            };
        }
        return collections;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return collections().getEntrySet();
    }

    @Override
    public Set<K> keySet() {
        return collections().getKeySet();
    }

    @Override
    public Collection<V> values() {
        return collections().getValues();
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Capacity grows once up front instead of on each put. Duplicate keys replace existing
        // entries, so the final size can be below size + N.
        final int N = map.size();
        ensureCapacity(size + N);
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Delegates to the shared helper with this map and the given keys.
     */
    public boolean removeAllKeys(Collection<?> collection) {
        return MapCollections.removeAllHelper(this, collection);
    }
}
