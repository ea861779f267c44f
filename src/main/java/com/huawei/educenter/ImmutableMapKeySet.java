/*
 * Set view over an ImmutableMap's keys that holds no data of its own: size, membership, iteration,
 * spliterator and indexed access all delegate to the backing map. It reports itself as a partial
 * view, and forEach hands each key of the map's pairs to the consumer.
 */
package com.huawei.educenter;

import java.util.Map;
import java.util.Spliterator;
import java.util.function.Consumer;

import javax.annotation.CheckForNull;

final class ImmutableMapKeySet<K, V> extends ImmutableSet<K> {
    private final ImmutableMap<K, V> map;

    ImmutableMapKeySet(ImmutableMap<K, V> immutableMap) {
        this.map = immutableMap;
    }

    @Override
    public UnmodifiableIterator<K> iterator() {
        return this.map.keyIterator();
    }

    @Override
    boolean isPartialView() {
        return true;
    }

    @Override
    public int size() {
        return this.map.size();
    }

    @Override
    public boolean contains(@CheckForNull Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public Spliterator<K> spliterator() {
        return this.map.keySpliterator();
    }

    @Override
    K get(int index) {
        // Indexed access goes through the map's entry-set list, so index order follows entry
        // order.
        return (K) ((Map.Entry) this.map.entrySet().asList().get(index)).getKey();
    }

    private static void acceptKey(Consumer consumer, Object key, Object value) {
        // The value is ignored; only the key reaches the consumer.
        consumer.accept(key);
    }

    @Override
    public void forEach(Consumer<? super K> consumer) {
        // A null consumer is rejected up front, so even an empty map throws.
        Preconditions.checkNotNull(consumer);
        this.map.forEach((key, value) -> acceptKey(consumer, key, value));
    }
}
