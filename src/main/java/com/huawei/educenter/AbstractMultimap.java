/*
 * Gives a multimap base class whose four views (the key-to-collection map, entries, key set and
 * values) are each built on first request by a subclass factory method and then cached in a
 * transient field. Lookups, single-pair removal, hashCode and toString all go through the map view
 * returned by b(). The Entries and Values inner classes forward iteration, spliteration and size
 * back to the outer object's abstract iterators and to the get, size and clear methods that this
 * class calls but does not define. Subclasses choose the storage; this class supplies only the
 * shared view and query logic.
 */
package com.huawei.educenter;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.concurrent.LazyInit;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Spliterator;
import java.util.Spliterators;

import javax.annotation.CheckForNull;

abstract class AbstractMultimap<K, V> implements bp1<K, V> {
    /**
     * Cached map view, set on the first b() call. No lock guards the null check, so concurrent
     * first calls may each build a view.
     */
    @LazyInit
    @CheckForNull
    private transient Map<K, Collection<V>> asMap;
    @LazyInit
    @CheckForNull
    private transient Collection<Map.Entry<K, V>> entries;
    @LazyInit
    @CheckForNull
    private transient Set<K> keySet;
    @LazyInit
    @CheckForNull
    private transient Collection<V> valuesCollection;

    AbstractMultimap() {
    }

    @Override
    public Collection<Map.Entry<K, V>> a() {
        // Returns the cached entries view, creating it through createEntries() only when the field
        // is still null.
        Collection<Map.Entry<K, V>> result = this.entries;
        if (result != null) {
            return result;
        }
        Collection<Map.Entry<K, V>> result2 = createEntries();
        this.entries = result2;
        return result2;
    }

    @Override
    public Map<K, Collection<V>> b() {
        Map<K, Collection<V>> result = this.asMap;
        if (result != null) {
            return result;
        }
        Map<K, Collection<V>> result2 = createAsMap();
        this.asMap = result2;
        return result2;
    }

    abstract Map<K, Collection<V>> createAsMap();

    abstract Collection<Map.Entry<K, V>> createEntries();

    abstract Set<K> createKeySet();

    abstract Collection<V> createValues();

    abstract Iterator<Map.Entry<K, V>> entryIterator();

    abstract Iterator<V> valueIterator();

    @Override
    public boolean c(@CheckForNull Object key, @CheckForNull Object value) {
        // A key with no entries yields null from the map view, so the result is false without
        // calling contains.
        Collection<V> collection = b().get(key);
        return collection != null && collection.contains(value);
    }

    public boolean containsValue(@CheckForNull Object value) {
        // Scans the collection of every key in turn, so the cost grows with the total number of
        // stored values.
        for (Collection<V> collection : b().values()) {
            if (collection.contains(value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(@CheckForNull Object object) {
        return dp1.a(this, object);
    }

    @Override
    public int hashCode() {
        // The hash comes from the key-to-collection map view, so two multimaps whose map views are
        // equal hash the same.
        return b().hashCode();
    }

    public Set<K> keySet() {
        Set<K> result = this.keySet;
        if (result != null) {
            return result;
        }
        Set<K> result2 = createKeySet();
        this.keySet = result2;
        return result2;
    }

    @CanIgnoreReturnValue
    public boolean putAll(K key, Iterable<? extends V> values) {
        qx1.m(values);
        boolean changed = false;
        if (values instanceof Collection) {
            Collection<? extends V> valueCollection = (Collection) values;
            // An empty collection returns false before get(key) is called, so nothing is looked up
            // for the key.
            if (!valueCollection.isEmpty() && get(key).addAll(valueCollection)) {
                changed = true;
            }
            return changed;
        }
        Iterator<? extends V> iterator = values.iterator();
        // A non-collection iterable is checked for a first element before get(key) is called;
        // h61.a then receives the key's collection and the iterator.
        if (iterator.hasNext() && h61.a(get(key), iterator)) {
            changed = true;
        }
        return changed;
    }

    @Override
    @CanIgnoreReturnValue
    public boolean remove(@CheckForNull Object key, @CheckForNull Object value) {
        Collection<V> collection = b().get(key);
        // Removes a single occurrence of the value from the key's collection; a key with no
        // collection gives false.
        return collection != null && collection.remove(value);
    }

    @Override
    public String toString() {
        return b().toString();
    }

    @Override
    public Collection<V> values() {
        Collection<V> result = this.valuesCollection;
        if (result != null) {
            return result;
        }
        Collection<V> result2 = createValues();
        this.valuesCollection = result2;
        return result2;
    }

    Spliterator<V> valueSpliterator() {
        // The spliterator is sized by size(), the total count of key-value pairs, and declares no
        // extra characteristics (0).
        return Spliterators.spliterator(valueIterator(), size(), 0);
    }

    abstract Spliterator<Map.Entry<K, V>> entrySpliterator();

    /**
     * Entries view that is also a Set, with set equality and hashing supplied by tj2 instead of
     * collection identity.
     */
    class EntrySet extends AbstractMultimap<K, V>.Entries implements Set<Map.Entry<K, V>> {
        EntrySet() {
            super();
        }

        @Override
        public boolean equals(@CheckForNull Object object) {
            return tj2.a(this, object);
        }

        @Override
        public int hashCode() {
            return tj2.b(this);
        }
    }

    /**
     * Entries view backed by the outer multimap: b() hands the outer object to the dp1.b base, and
     * iteration uses the subclass's entryIterator and entrySpliterator.
     */
    class Entries extends dp1.b<K, V> {
        Entries() {
        }

        @Override
        bp1<K, V> b() {
            return AbstractMultimap.this;
        }

        @Override
        public Iterator<Map.Entry<K, V>> iterator() {
            return AbstractMultimap.this.entryIterator();
        }

        @Override
        public Spliterator<Map.Entry<K, V>> spliterator() {
            return AbstractMultimap.this.entrySpliterator();
        }
    }

    /**
     * Live values view: its size is the multimap's total pair count, contains scans every key's
     * values, and clear empties the whole multimap.
     */
    class Values extends AbstractCollection<V> {
        Values() {
        }

        @Override
        public Iterator<V> iterator() {
            return AbstractMultimap.this.valueIterator();
        }

        @Override
        public Spliterator<V> spliterator() {
            return AbstractMultimap.this.valueSpliterator();
        }

        @Override
        public int size() {
            return AbstractMultimap.this.size();
        }

        @Override
        public boolean contains(@CheckForNull Object o) {
            return AbstractMultimap.this.containsValue(o);
        }

        @Override
        public void clear() {
            AbstractMultimap.this.clear();
        }
    }
}
