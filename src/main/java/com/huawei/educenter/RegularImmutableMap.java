/*
 * Immutable hash map stored as an entries array in insertion order plus a bucket table of chained
 * ImmutableMapEntry objects, indexed by a smeared hash masked with tableMask. createFromEntries
 * builds it through createTable, which fills the buckets and resolves duplicate keys with
 * findEntry and filterDuplicateEntries. If a bucket chain grows too long, it falls back to
 * FallbackMapFactory. get walks one bucket through lookup, while iteration, size and the key and
 * value views read the entries array.
 */
package com.huawei.educenter;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;

import javax.annotation.CheckForNull;

final class RegularImmutableMap<K, V> extends ImmutableMap<K, V> {
    /**
     * Shared empty instance; its null table makes lookup return null for every key.
     */
    static final ImmutableMap<Object, Object> EMPTY = new RegularImmutableMap<>(ImmutableMap.EMPTY_ENTRIES, null, 0);
    final transient Map.Entry<K, V>[] entries;
    @CheckForNull
    private final transient ImmutableMapEntry<K, V>[] table;
    private final transient int tableMask;

    static class HashCollisionException extends Exception {
    }

    private RegularImmutableMap(Map.Entry<K, V>[] map, @CheckForNull ImmutableMapEntry<K, V>[] entry, int i) {
        this.entries = map;
        this.table = entry;
        this.tableMask = i;
    }

    static <K, V> ImmutableMapEntry<K, V> copyEntry(Map.Entry<K, V> entry) {
        return checkedEntry(entry, entry.getKey(), entry.getValue());
    }

    /**
     * Reuses the given entry only when it is an ImmutableMapEntry marked reusable; otherwise it
     * wraps the key and value in a new ImmutableMapEntry.
     */
    static <K, V> ImmutableMapEntry<K, V> checkedEntry(Map.Entry<K, V> entry, K k, V v) {
        if (!(entry instanceof ImmutableMapEntry) || !((ImmutableMapEntry) entry).isReusable()) {
            return new ImmutableMapEntry<>(k, v);
        }
        return (ImmutableMapEntry) entry;
    }

    /**
     * Copies input into an array of resultSize, keeping a flagged entry only where it first
     * appears. On first sight its true flag turns false, and later copies, now false, are skipped;
     * unflagged entries are always kept.
     */
    static <K, V> Map.Entry<K, V>[] filterDuplicateEntries(Map.Entry<K, V>[] input, int inputSize, int resultSize, IdentityHashMap<Map.Entry<K, V>, Boolean> duplicates) {
        Map.Entry<K, V>[] entryArr = ImmutableMapEntry.createEntryArray(resultSize);
        int index = 0;
        for (int inputIndex = 0; inputIndex < inputSize; inputIndex++) {
            Map.Entry<K, V> entry = input[inputIndex];
            Boolean status = duplicates.get(entry);
            if (status != null) {
                if (!status.booleanValue()) {
                    continue;
                }
                duplicates.put(entry, false);
            }
            entryArr[index] = entry;
            index++;
        }
        return entryArr;
    }

    @CheckForNull
    @CanIgnoreReturnValue
    static <K, V> ImmutableMapEntry<K, V> findEntry(Object key, Object value, @CheckForNull ImmutableMapEntry<K, V> immutableMapEntry, boolean throwIfDuplicateKeys) throws HashCollisionException {
        // Walks the chain from the given bucket head. A matching key is returned when duplicates
        // are allowed, and is otherwise passed to ImmutableMap.checkNoConflict with false; an
        // absent key gives null.
        int step = 0;
        ImmutableMapEntry<K, V> result = immutableMapEntry;
        while (result != null) {
            if (result.getKey().equals(key)) {
                if (!throwIfDuplicateKeys) {
                    return result;
                }
                ImmutableMap.checkNoConflict(false, "key", result, key + "=" + value);
            }
            result = result.getNext();
            step++;
            // Too many entries in one bucket: the caller falls back to another map implementation.
            if (step > 8) {
                throw new HashCollisionException();
            }
        }
        return null;
    }

    static <K, V> ImmutableMap<K, V> create(Map.Entry<K, V>... entryArr) {
        return createFromEntries(entryArr.length, entryArr, true);
    }

    static <K, V> ImmutableMap<K, V> createFromEntries(int size, Map.Entry<K, V>[] entries2, boolean throwIfDuplicateKeys) {
        // Checks size against the array length before any entry is read.
        Preconditions.checkPositionIndexes(size, entries2.length);
        if (size == 0) {
            return (ImmutableMap<K, V>) EMPTY;
        }
        try {
            return createTable(size, entries2, throwIfDuplicateKeys);
        } catch (HashCollisionException e) {
            return FallbackMapFactory.create(size, entries2, throwIfDuplicateKeys);
        }
    }

    private static <K, V> ImmutableMap<K, V> createTable(int n, Map.Entry<K, V>[] input, boolean throwIfDuplicateKeys) throws HashCollisionException {
        // When n equals the array length, the caller's array is reused and filled with table
        // entries; otherwise a new array of n slots is filled.
        Map.Entry<K, V>[] entyMap = input;
        if (n != entyMap.length) {
            entyMap = ImmutableMapEntry.createEntryArray(n);
        }
        int tableSize = Hashing.chooseTableSize(n, 1.2d);
        ImmutableMapEntry<K, V>[] tables = ImmutableMapEntry.createEntryArray(tableSize);
        int tableMask = tableSize - 1;
        IdentityHashMap identityHashMap = null;
        int expectModCount = 0;
        // Walks from the last entry to the first, so for a repeated key the entry nearest the end
        // enters the table first and earlier copies find it. Example: [a=1, b=2, a=3] puts a=3 and
        // b=2 in the table and records a=3 at slots 2 and 0. Filtering then yields [a=3, b=2]: the
        // key keeps its first position with its last value.
        for (int i = n - 1; i >= 0; i--) {
            Map.Entry<K, V> entry = input[i];
            Objects.requireNonNull(entry);
            Map.Entry<K, V> en = entry;
            K key = en.getKey();
            V value = en.getValue();
            NullChecks2.checkNotNullPair(key, value);
            int index = Hashing.smear(key.hashCode()) & tableMask;
            ImmutableMapEntry<K, V> immutableMapEntry = tables[index];
            ImmutableMapEntry<K, V> nel = findEntry(key, value, immutableMapEntry, throwIfDuplicateKeys);
            if (nel == null) {
                // A bucket head can reuse the caller's entry through checkedEntry, but a chained
                // entry needs NonTerminalImmutableMapEntry to hold its next link.
                if (immutableMapEntry == null) {
                    nel = checkedEntry(en, key, value);
                } else {
                    nel = new ImmutableMapEntry.NonTerminalImmutableMapEntry<>(key, value, immutableMapEntry);
                }
                tables[index] = nel;
            } else {
                // On a duplicate, the shared entry is flagged and counted, and the array is copied
                // before further slots are written, so the caller's array takes no more writes.
                if (identityHashMap == null) {
                    identityHashMap = new IdentityHashMap();
                }
                identityHashMap.put(nel, Boolean.TRUE);
                expectModCount++;
                if (entyMap == input) {
                    entyMap = (Map.Entry[]) entyMap.clone();
                }
            }
            entyMap[i] = nel;
        }
        if (identityHashMap != null) {
            entyMap = filterDuplicateEntries(entyMap, n, n - expectModCount, identityHashMap);
            // Fewer entries can call for a different table size, so the map is rebuilt from the
            // filtered array, passing true because no duplicate keys remain.
            if (Hashing.chooseTableSize(entyMap.length, 1.2d) != tableSize) {
                return createTable(entyMap.length, entyMap, true);
            }
        }
        return new RegularImmutableMap<>(entyMap, tables, tableMask);
    }

    @CheckForNull
    static <V> V lookup(@CheckForNull Object obj, @CheckForNull ImmutableMapEntry<?, V>[] immutableMapEntryArr, int i) {
        // A null key, or a null table as in EMPTY, returns null without hashing.
        if (obj == null || immutableMapEntryArr == null) {
            return null;
        }
        for (ImmutableMapEntry<?, V> immutableMapEntry = immutableMapEntryArr[i & Hashing.smear(obj.hashCode())]; immutableMapEntry != null; immutableMapEntry = immutableMapEntry.getNext()) {
            if (obj.equals(immutableMapEntry.getKey())) {
                return (V) immutableMapEntry.getValue();
            }
        }
        return null;
    }

    @Override
    public void forEach(BiConsumer<? super K, ? super V> action) {
        Preconditions.checkNotNull(action);
        // Visits entries in array order, which keeps each key's first appearance.
        for (Map.Entry<K, V> entry : this.entries) {
            action.accept(entry.getKey(), entry.getValue());
        }
    }

    @Override
    @CheckForNull
    public V get(@CheckForNull Object obj) {
        return lookup(obj, this.table, this.tableMask);
    }

    @Override
    ImmutableSet<Map.Entry<K, V>> createEntrySet() {
        return new ImmutableMapEntrySet.RegularEntrySet<>(this, this.entries);
    }

    @Override
    ImmutableSet<K> createKeySet() {
        return new KeySet<>(this);
    }

    @Override
    ImmutableCollection<V> createValues() {
        return new Values<>(this);
    }

    @Override
    public int size() {
        return this.entries.length;
    }

    @Override
    boolean isHashCodeFast() {
        return false;
    }

    /**
     * Key view that reads the entries array by index; contains goes through the hash table via
     * containsKey.
     */
    private static final class KeySet<K> extends IndexedImmutableSet<K> {
        private final RegularImmutableMap<K, ?> map;

        KeySet(RegularImmutableMap<K, ?> regularImmutableMap) {
            this.map = regularImmutableMap;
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
        K get(int i) {
            return this.map.entries[i].getKey();
        }
    }

    /**
     * Value view that reads the entries array by index; it is a partial view because it shares the
     * map's storage.
     */
    private static final class Values<K, V> extends ImmutableList<V> {
        final RegularImmutableMap<K, V> map;

        Values(RegularImmutableMap<K, V> regularImmutableMap) {
            this.map = regularImmutableMap;
        }

        @Override
        public V get(int i) {
            return this.map.entries[i].getValue();
        }

        @Override
        public int size() {
            return this.map.size();
        }

        @Override
        boolean isPartialView() {
            return true;
        }
    }
}
