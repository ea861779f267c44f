/*
 * Lets a subclass choose the collection type for each key, while Guava's custom multimap does all
 * the work; every Multimap call is forwarded to it.
 */
package com.huawei.educenter;

import com.google.common.collect.ForwardingMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import java.util.Collection;
import java.util.Map;

/**
 * Multimap over a backing map from key to value collection; subclasses make each key's collection.
 * The work is handed on to Guava's multimap.
 */
abstract class MapBackedMultimap<K, V> extends ForwardingMultimap<K, V> {
    private final Multimap<K, V> delegate;

    /**
     * The map must be empty; the multimap owns it from now on.
     */
    MapBackedMultimap(Map<K, Collection<V>> map) {
        // The supplier calls createCollection lazily, when a key gets its first value, so the
        // override runs only after the subclass is fully built.
        this.delegate = Multimaps.newMultimap(map, this::createCollection);
    }

    /**
     * A new, empty collection for the values of one key.
     */
    abstract Collection<V> createCollection();

    @Override
    protected Multimap<K, V> delegate() {
        return delegate;
    }
}
