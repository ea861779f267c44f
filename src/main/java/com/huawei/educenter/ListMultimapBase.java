/*
 * Subclasses choose the list type used for each key; every ListMultimap call is answered by the
 * Guava delegate.
 */
package com.huawei.educenter;

import com.google.common.collect.ForwardingListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multimaps;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * List multimap over a backing map from key to value list; subclasses make each key's list. The
 * work is handed on to Guava's multimap.
 */
abstract class ListMultimapBase<K, V> extends ForwardingListMultimap<K, V> {
    private final ListMultimap<K, V> delegate;

    /**
     * The map must be empty; the multimap owns it from now on.
     */
    ListMultimapBase(Map<K, Collection<V>> map) {
        // Guava rejects a non-empty map here; the supplier is called once for each new key, so it
        // must return a fresh list every time.
        this.delegate = Multimaps.newListMultimap(map, this::createCollection);
    }

    /**
     * A new, empty list for the values of one key.
     */
    abstract List<V> createCollection();

    @Override
    protected ListMultimap<K, V> delegate() {
        return delegate;
    }
}
