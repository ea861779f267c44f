/*
 * ArrayMap that caches its hashCode in a field: hashCode computes it once, and each overridden
 * mutator (clear, put, putAll, removeAt, setValueAt) resets the cache to 0 before changing the
 * map.
 */
package com.huawei.educenter;

public final class HashCacheMap<K, V> extends androidx.collection.ArrayMap<K, V> {
    private int hash;

    @Override
    public void clear() {
        hash = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        // Zero also means "not computed", so a map whose real hash is 0, such as an empty one,
        // recomputes on every call.
        if (hash == 0) {
            hash = super.hashCode();
        }
        return hash;
    }

    @Override
    public void putAll(androidx.collection.SimpleArrayMap<? extends K, ? extends V> map) {
        hash = 0;
        super.putAll(map);
    }

    @Override
    public V removeAt(int index) {
        hash = 0;
        return super.removeAt(index);
    }

    @Override
    public V setValueAt(int index, V value) {
        hash = 0;
        return super.setValueAt(index, value);
    }

    @Override
    public V put(K key, V value) {
        hash = 0;
        return super.put(key, value);
    }
}
